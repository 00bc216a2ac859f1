package com.ixravel.auth.views

import com.ixravel.base.BaseActivity

/** The forgot-password screen; its back button closes it (ClickDispatcher 5). */
class ForgotPasswordActivity : BaseActivity()
