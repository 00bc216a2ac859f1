package com.ixravel

import android.app.Application
import app.relay.TaggedCallback
import core.AppManager

/** The application: hands its context to the app-state singleton and the secure store before any screen starts. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppManager.init(this)
        TaggedCallback.initSecurePreferences(this)
    }
}
