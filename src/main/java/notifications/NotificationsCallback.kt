package notifications

import app.relay.ResultHandler
import core.AppManager
import java.util.LinkedList

/** Kind 1: the answer to deleting all notifications: the list shows empty, or the error. */
class NotificationsCallback(private val presenter: NotificationPresenter, private val kind: Int) : ResultHandler {
    override fun onSuccess(result: Any?) = presenter.view.showNotifications(LinkedList(), 1)

    override fun onError(error: Any?) =
        presenter.view.showError(AppManager.getInstance().getTranslations("an_error_occurred", "An error occurred"))
}
