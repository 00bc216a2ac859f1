// Stands in for the Facebook SDK's CallbackManager (not had here): the login callbacks a screen registered.
package callbacks

import facebook.LoginCallback

class ListenerRegistry {
    val callbacks = ArrayList<LoginCallback>()
}
