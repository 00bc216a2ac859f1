package com.ixravel.verification.views

import com.ixravel.base.BaseActivity

/** The phone-number step of the verification; its back button goes back (ClickDispatcher 25). */
class PhoneNumberActivity : BaseActivity()
