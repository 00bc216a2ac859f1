package presenter

import app.relay.ResultHandler
import com.ixravel.solosdk.api.models.objects.Customer
import core.AppConfig
import core.AppManager
import json.GsonProvider
import org.json.JSONObject
import settings.ReportManager

/** What the cart screen's own calls answered, by [kind]: 0 the signed-in customer, 2 the payment gateway's settings. */
class PresenterCallback(private val kind: Int) : ResultHandler {
    override fun onSuccess(result: Any?) {
        val data = (result as? JSONObject)?.optJSONObject("data") ?: return onError(result)
        if (kind == 0) ReportManager.getInstance().setCustomer(GsonProvider.getGson().fromJson(data.toString(), Customer::class.java))
        else AppConfig.saveValue(AppManager.getInstance().context, "PaymentSettings", data.toString())
    }

    override fun onError(error: Any?) = AppConfig.logError(error)
}
