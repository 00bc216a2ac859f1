/*
 * Turns a notification call's JSON answer into a NotifData shown on the presenter's view, or into
 * an error message.
 */
package notifications

import app.relay.ResultHandler
import com.ixravel.solosdk.api.models.objects.notification.NotifData
import com.ixravel.util.handler.ErrorHandler
import core.AppManager
import org.json.JSONObject

/** Hands a notifications call's result to the presenter's view. Kind 0: one notification, {"data": {...}}. */
class NotificationCallback(private val presenter: NotificationPresenter, private val kind: Int) : ResultHandler {
    override fun onSuccess(result: Any?) {
        // Only kind 0 is handled, and any other kind ignores a success.
        when (kind) {
            0 -> {
                // A non-JSON result, or one without a data object, goes to onError, where
                // ErrorHandler builds the message from it and the translated an_error_occurred
                // text.
                val data = (result as? JSONObject)?.optJSONObject("data") ?: return onError(result)
                presenter.view.showNotification(NotifData.parse(data))
            }
        }
    }

    override fun onError(error: Any?) {
        presenter.view.showError(
            ErrorHandler.getErrorMessage(error, AppManager.getInstance().getTranslations("an_error_occurred"), null))
    }
}
