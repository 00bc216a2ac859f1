package com.ixravel.main

import com.ixravel.base.BaseActivity

/** The app's second host screen (menu item, cart and other pushed screens); its content comes with them. */
class NavigationActivity : BaseActivity()
