package bindings

import android.view.View

/** The views of the notification screen's layout (kind 13), looked up by NotificationFragment. */
class NotificationBinding(
    val root: View,
    val container: View,
    val image: View,
    val date: View,
    val message: View,
    val title: View,
    val kind: Int,
)
