package com.ixravel.browser

import android.os.Bundle
import android.webkit.WebView
import com.ixravel.base.BaseActivity

/** A web page inside the app: extras "title" (the toolbar's) and "url"; its back button closes it (ClickDispatcher 7). */
class BrowserActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("url") ?: "about:blank") })
    }
}
