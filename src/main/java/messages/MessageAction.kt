package messages

import com.ixravel.base.BaseActivity

/** Shows [message] on a screen (kind 5, the upsell screen's): loading closed, the message in an alert. */
@Suppress("UNUSED_PARAMETER")
class MessageAction(private val message: String, kind: Int) : (BaseActivity) -> Unit {
    override fun invoke(activity: BaseActivity) {
        activity.dismissDialogs()
        activity.showAlertDialog("", message)
    }
}
