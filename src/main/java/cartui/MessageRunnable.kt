package cartui

import android.view.View
import app.report.CartBinding
import com.ixravel.base.BaseActivity
import com.ixravel.cart.views.CartFragment

/** Shows [message] once the dialogs close: kind 1 (an error) under the promo code, 0 in an alert. */
class MessageRunnable(private val fragment: CartFragment, private val message: String, private val kind: Int) : Runnable {
    override fun run() {
        fragment.dismissDialogs()
        (fragment.activity as? BaseActivity)?.dismissDialogs()
        if (kind == 1) (fragment.binding.d as CartBinding).promoErrorText.run {
            text = message
            visibility = View.VISIBLE
        } else (fragment.activity as? BaseActivity)?.showAlertDialog("", message)
    }
}
