package app.listeners

import app.relay.ResultHandler
import com.ixravel.account.AccountPresenter
import core.AppConfig
import core.AppManager
import settings.ReportManager

/**
 * Kind 8: the account's deletion answered: a deleted account's user is signed out here too and the profile editor
 * closes; a failure is logged. Either way the editor's loading dialog closes.
 */
class UpdateCallback(val presenter: AccountPresenter, val kind: Int) : ResultHandler {
    override fun onSuccess(result: Any?) {
        AppManager.getInstance().clearUserData()
        ReportManager.getInstance().setData(null)
        presenter.view?.run { dismissDialogs(); finish() }
    }

    override fun onError(error: Any?) {
        presenter.view?.dismissDialogs()
        AppConfig.logError(error)
    }
}
