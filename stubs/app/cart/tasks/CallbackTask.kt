// Stands in for the task of the library branch CartTask kind 1 (not identified): it does nothing here.
package app.cart.tasks

import com.ixravel.account.AccountData

class CallbackTask(private val kind: Int, private val data: AccountData, private val scheduler: j6.b_2) : Runnable {
    override fun run() {}
}
