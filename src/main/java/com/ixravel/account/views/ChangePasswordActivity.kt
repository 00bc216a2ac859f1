package com.ixravel.account.views

import com.ixravel.base.BaseActivity

/** The password change screen (account menu); its back button closes it (ActionClickListener 0). */
class ChangePasswordActivity : BaseActivity()
