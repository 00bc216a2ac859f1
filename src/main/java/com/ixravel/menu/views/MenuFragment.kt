package com.ixravel.menu.views

import androidx.fragment.app.Fragment

/** The menu screen; its order-type button opens OrderTypeActivity from the menu (ClickDispatcher 1). */
class MenuFragment : Fragment()
