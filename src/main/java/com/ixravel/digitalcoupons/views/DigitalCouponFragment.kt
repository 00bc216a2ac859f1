package com.ixravel.digitalcoupons.views

import androidx.fragment.app.Fragment
import api.ApiClient
import app.relay.ResultHandler
import com.ixravel.base.BaseActivity
import core.AppConfig
import org.json.JSONObject

/** One digital coupon; applying it loads the customer's coupons from the server (ActionClickListener 20). */
class DigitalCouponFragment : Fragment() {
    val digitalCouponsPresenter = DigitalCouponsPresenter(this)

    class DigitalCouponsPresenter(val fragment: DigitalCouponFragment) : ResultHandler {
        /** The coupons of the last load ({"data": [...]}), null before one. */
        var coupons: JSONObject? = null

        fun load() = ApiClient.getInstance().getPromotions(this)

        override fun onSuccess(result: Any?) {
            coupons = result as? JSONObject
            (fragment.activity as BaseActivity?)?.dismissDialogs()
        }

        override fun onError(error: Any?) {
            AppConfig.logError(error)
            (fragment.activity as BaseActivity?)?.dismissDialogs()
        }
    }
}
