package com.ixravel.main

import bindings.MainBinding
import com.ixravel.base.BaseActivity

/** The app's second host screen (menu item, cart and other pushed screens); its content comes with them. */
class NavigationActivity : BaseActivity() {
    /** This screen's views: the toolbar. */
    val binding = MainBinding(lazy { toolbar })
}
