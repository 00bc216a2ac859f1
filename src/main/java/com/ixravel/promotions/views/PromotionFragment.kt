package com.ixravel.promotions.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.combo.menu.DispatchingFunction
import base.BaseFragment
import com.ixravel.solosdk.api.models.objects.Campaign
import core.AppManager
import json.GsonProvider
import kotlin.jvm.internal.Ref
import ui.handlers.ClickHandler

/**
 * One promotion (argument "campaign", Gson JSON, through DispatchingFunction 6; a row of the promotions screen): its
 * name and a button that applies it to the cart or, once applied, removes it (ClickHandler kind 10).
 */
class PromotionFragment : BaseFragment() {
    private val campaign by lazy {
        GsonProvider.getGson().fromJson((DispatchingFunction(this, 6).invoke() as Bundle).getString("campaign"), Campaign::class.java)
    }
    private val applied = Ref.BooleanRef()
    private lateinit var button: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        applied.element = AppManager.getInstance().getPromotion()?.id == campaign?.id
        button = Button(context).apply { setOnClickListener(ClickHandler(10, applied, this@PromotionFragment)) }
        showButton()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = campaign?.attributes?.name })
            addView(button)
        }
    }

    private fun showButton() {
        button.text = AppManager.getInstance().getTranslations(if (applied.element) "remove_caps" else "avail_caps",
            if (applied.element) "REMOVE" else "AVAIL")
    }

    /**
     * "avail" applies the promotion to the cart: it is the promotion and, as the coupon sheet makes a coupon, the
     * cart's campaign (which the cart's calculation and the order count); "delete" (the promotion already cleared)
     * takes it off the cart too.
     */
    fun handlePromotion(action: String) {
        dismissDialogs()
        applied.element = action == "avail"
        if (applied.element) {
            AppManager.getInstance().setPromotion(campaign)
            AppManager.getInstance().setCoupon(campaign)
        } else if (AppManager.getInstance().getCampaign()?.id == campaign?.id) {
            AppManager.getInstance().setCoupon(null)
        }
        showButton()
        Toast.makeText(requireContext(), AppManager.getInstance().getTranslations(
            if (applied.element) "promotion_applied" else "promotion_removed",
            if (applied.element) "Promotion applied" else "Promotion removed"), Toast.LENGTH_SHORT).show()
    }
}
