// Stands in for Firebase Remote Config's component registrar (firebase-config is not served): its factory a makes the
// Remote Config component from the components container (CallbackAdapter.b).
package com.google.firebase.remoteconfig

import android.content.Context
import m5.p_2

object RemoteConfigRegistrar {
    @JvmStatic
    fun a(container: p_2): Any? = RemoteConfigComponent(container.get(Context::class.java))
}

/** Remote Config for one app context. */
class RemoteConfigComponent(val context: Context?)
