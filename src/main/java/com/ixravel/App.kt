package com.ixravel

import android.app.Application
import core.AppManager

/** The application: hands its context to the app-state singleton before any screen starts. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppManager.init(this)
    }
}
