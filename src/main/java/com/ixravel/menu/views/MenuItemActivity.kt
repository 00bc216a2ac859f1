package com.ixravel.menu.views

import com.ixravel.base.BaseActivity

/** The screen that an item's details card (MenuItemDetailsViewHolder) draws in and loads its images for. */
class MenuItemActivity : BaseActivity()
