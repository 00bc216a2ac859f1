package com.ixravel.digitalcoupons.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import api.ApiClient
import app.combo.menu.DispatchingFunction
import app.relay.ResultHandler
import app.ui.listeners.ActionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.ixravel.base.BaseActivity
import com.ixravel.solosdk.api.models.objects.Campaign
import core.AppConfig
import core.AppManager
import org.json.JSONObject

/**
 * One digital coupon (argument "digital_coupon": the campaign as JSON; the home's coupon tap, CartTask 9): its name
 * and APPLY (ActionClickListener 20), which loads the customer's coupons from the server and then makes this one the
 * applied discount and the cart's campaign.
 */
class DigitalCouponFragment : BottomSheetDialogFragment() {
    val digitalCouponsPresenter = DigitalCouponsPresenter(this)

    /** The coupon shown, from the arguments (DispatchingFunction 21). */
    val campaign: Campaign by lazy {
        Gson().fromJson((DispatchingFunction(this, 21).invoke() as Bundle).getString("digital_coupon"), Campaign::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = campaign.attributes.name })
            addView(Button(context).apply {
                text = AppManager.getInstance().getTranslations("apply", "Apply")
                setOnClickListener(ActionClickListener(this@DigitalCouponFragment, 20))
            })
        }

    class DigitalCouponsPresenter(val fragment: DigitalCouponFragment) : ResultHandler {
        /** The coupons of the last load ({"data": [...]}), null before one. */
        var coupons: JSONObject? = null

        fun load() = ApiClient.getInstance().getPromotions(this)

        override fun onSuccess(result: Any?) {
            coupons = result as? JSONObject
            AppManager.getInstance().setDiscount(fragment.campaign)
            AppManager.getInstance().setCoupon(fragment.campaign)
            (fragment.activity as BaseActivity?)?.dismissDialogs()
            fragment.dismissAllowingStateLoss()
        }

        override fun onError(error: Any?) {
            AppConfig.logError(error)
            (fragment.activity as BaseActivity?)?.dismissDialogs()
        }
    }
}
