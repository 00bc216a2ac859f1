package com.ixravel.browser

import com.ixravel.base.BaseActivity

/** A content page of the brand; its back button goes back (ActionClickListener 9). */
class CmsPageActivity : BaseActivity()
