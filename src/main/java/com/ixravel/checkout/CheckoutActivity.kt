package com.ixravel.checkout

import com.ixravel.base.BaseActivity

/** The checkout screen; its back button goes back (ClickDispatcher 11). */
class CheckoutActivity : BaseActivity()
