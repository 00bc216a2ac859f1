package com.ixravel.loyalty

import com.ixravel.base.BaseActivity

/** The loyalty screen (points and rewards), which the order screen opens; its content comes with the loyalty screens. */
class LoyaltyActivity : BaseActivity()
