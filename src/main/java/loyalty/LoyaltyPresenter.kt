package loyalty

import api.ApiClient
import app.callbacks.CallbackDispatcher
import app.relay.ResultHandler
import appcore.LoyaltyStore
import com.ixravel.base.BaseActivity
import com.ixravel.loyalty.LoyaltyActivity
import com.ixravel.solosdk.api.models.objects.Loyalty
import com.ixravel.util.handler.ErrorHandler
import core.AppManager
import json.GsonProvider
import mvp.ViewSetup
import org.json.JSONObject
import settings.ReportManager

/** The loyalty screen's presenter: [view] (an mvp.ViewSetup) is rebuilt when the loyalty account has loaded. */
class LoyaltyPresenter(@JvmField val view: Any?) {
    /** Loads the customer's loyalty account; CallbackDispatcher keeps it and rebuilds [view]. */
    fun loadLoyalty() = ApiClient.getInstance().getLoyalty(ReportManager.getInstance().getUserKey(), CallbackDispatcher(this, 1))

    /** Redeems [points] on the server; the account that comes back is kept and shown, a refusal is shown. */
    fun redeemPoints(points: Int) =
        ApiClient.getInstance().redeemLoyaltyPoints(ReportManager.getInstance().getUserKey(), points, object : ResultHandler {
            override fun onSuccess(result: Any?) {
                (view as? BaseActivity)?.dismissDialogs()
                (view as? LoyaltyActivity)?.run { openDialog?.dismiss(); openDialog = null }
                val data = (result as? JSONObject)?.optJSONObject("data") ?: return onError(result)
                LoyaltyStore.getInstance().setLoyalty(GsonProvider.getGson().fromJson(data.toString(), Loyalty::class.java))
                (view as? ViewSetup)?.setupViews()
            }

            override fun onError(error: Any?) {
                (view as? BaseActivity)?.run {
                    dismissDialogs()
                    showAlertDialog("", ErrorHandler.getErrorMessage(error, AppManager.getInstance().getTranslations("an_error_occurred"), null))
                }
            }
        })
}
