package com.ixravel.history.views

import base.BaseFragment

/** The order details screen; here what waits for the user's yes (app.textcodec.PayloadEncoder's result). */
class OrderFragment : BaseFragment() {
    /** The action that waits for the user's answer. */
    var pendingItem: Any? = null

    /** Goes on with [item]: nothing waits any more, and the action (a Runnable) runs. */
    fun proceedWith(item: Any?) {
        pendingItem = null
        (item as? Runnable)?.run()
    }
}
