package com.ixravel.browser

import com.ixravel.base.BaseActivity

/** A PDF document of the brand (e.g. the VAT certificate); its back button goes back (ActionClickListener 10). */
class PDFViewActivity : BaseActivity()
