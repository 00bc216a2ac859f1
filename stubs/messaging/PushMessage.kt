// Stands in for firebase-messaging's RemoteMessage (push is not had here): the message's data as a bundle.
package messaging

import android.os.Bundle

class PushMessage(@JvmField val extras: Bundle?)
