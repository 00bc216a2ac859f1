package com.ixravel.order.views

import com.ixravel.base.BaseActivity

/** The order-placed screen; its button goes back to the main screen (ClickDispatcher 8). */
class OrderCompleteActivity : BaseActivity()
