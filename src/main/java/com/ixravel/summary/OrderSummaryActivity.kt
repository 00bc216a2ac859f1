package com.ixravel.summary

import com.ixravel.base.BaseActivity

/** The order summary screen; so far only the state flag app.adapter.CallbackAdapter reads. */
class OrderSummaryActivity : BaseActivity() {
    companion object {
        @JvmField
        var stateFlag = false
    }
}
