package coupons

import api.ApiClient
import app.relay.ResultHandler
import com.ixravel.base.BaseActivity
import com.ixravel.digitalcoupons.views.DigitalCouponsFragment
import com.ixravel.solosdk.api.models.objects.Campaign
import core.AppManager
import json.GsonProvider
import org.json.JSONObject

/** The digital coupons screen's presenter: the coupons the server offers, and applying one to the cart. */
class DigitalCouponsPresenter(val fragment: DigitalCouponsFragment) : ResultHandler {
    val availableCoupons = ArrayList<Campaign>()

    /** Asks the server for the coupons (its promotions). */
    fun load() = ApiClient.getPromotionsClient().getPromotions(this)

    fun refresh() = load()

    /** Makes the coupon [campaignJson] (Gson JSON of a [Campaign]) the cart's one coupon. */
    fun applyCoupon(campaignJson: String) {
        val campaign = GsonProvider.getGson().fromJson(campaignJson, Campaign::class.java)
        AppManager.getInstance().setCoupon(campaign)
        AppManager.getInstance().setCouponCode(campaign.id)
    }

    override fun onSuccess(result: Any?) {
        val data = (result as? JSONObject)?.optJSONArray("data")
        availableCoupons.clear()
        for (i in 0 until (data?.length() ?: 0)) {
            availableCoupons.add(GsonProvider.getGson().fromJson(data!!.getJSONObject(i).toString(), Campaign::class.java))
        }
        (fragment.activity as? BaseActivity)?.dismissDialogs()
    }

    override fun onError(error: Any?) {
        (fragment.activity as? BaseActivity)?.dismissDialogs()
    }
}
