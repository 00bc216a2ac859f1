package notifications

import app.relay.ResultHandler
import com.ixravel.solosdk.api.models.objects.notification.NotifData
import core.AppManager
import org.json.JSONObject
import java.util.LinkedList

/**
 * The answers of the notifications list. Kind 0: the list, {"data": [...]}; kind 1: deleting all of them, after
 * which the list shows empty. An error shows an_error_occurred.
 */
class NotificationsCallback(private val presenter: NotificationPresenter, private val kind: Int) : ResultHandler {
    override fun onSuccess(result: Any?) {
        val data = (result as? JSONObject)?.optJSONArray("data")
        val notifications = LinkedList<NotifData>()
        if (kind == 0 && data != null) for (i in 0 until data.length()) notifications.add(NotifData.parse(data.getJSONObject(i)))
        presenter.view.showNotifications(notifications, 1)
    }

    override fun onError(error: Any?) =
        presenter.view.showError(AppManager.getInstance().getTranslations("an_error_occurred", "An error occurred"))
}
