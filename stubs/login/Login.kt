// Stands in for the Facebook SDK's login (not had here): LoginManager (ListenerManager), LoginResult and AccessToken.
// The stand-in signs no one in: it keeps the callbacks it is given, and no account ever comes back.
package login

import callbacks.ListenerRegistry
import facebook.LoginCallback

class ListenerManager private constructor() {
    /** Keeps [callback] in [registry], where a login's result would be delivered. */
    fun registerCallback(registry: ListenerRegistry, callback: LoginCallback) {
        registry.callbacks.add(callback)
    }

    companion object {
        private val instance = ListenerManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

class LoginResult(val accessToken: AccessToken)

class AccessToken(val token: String, val userId: String)
