package com.ixravel.verification.views

import com.ixravel.base.BaseActivity

/** The "verified" step of the verification; its back button goes back (ClickDispatcher 26). */
class VerifiedActivity : BaseActivity()
