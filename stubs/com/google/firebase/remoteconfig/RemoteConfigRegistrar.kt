// Stands in for Firebase Remote Config's component registrar (firebase-config is not served): its factory a makes the
// Remote Config component from the components container (CallbackAdapter.b).
package com.google.firebase.remoteconfig

import android.content.Context
import m5.ComponentContainer

object RemoteConfigRegistrar {
    @JvmStatic
    fun a(container: ComponentContainer): Any? = RemoteConfigComponent(container.get(Context::class.java))
}

/** Remote Config for one app context. */
class RemoteConfigComponent(val context: Context?)
