package com.ixravel.verification.views

import com.ixravel.base.BaseActivity

/** The verification-code screen; so far only the state flag app.adapter.CallbackAdapter reads. */
class CodeActivity : BaseActivity() {
    companion object {
        @JvmField
        var stateFlag = false
    }
}
