package com.ixravel.account.views

import android.os.Bundle
import android.view.View
import app.ui.listeners.ActionClickListener
import com.ixravel.R
import com.ixravel.base.BaseActivity

/** The password change screen (account menu); its back button closes it (ActionClickListener 0). */
class ChangePasswordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        findViewById<View>(R.id.back).setOnClickListener(ActionClickListener(this, 0))
    }
}
