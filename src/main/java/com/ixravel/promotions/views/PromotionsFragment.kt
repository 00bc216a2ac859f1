package com.ixravel.promotions.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.cart.tasks.CartTask
import app.combo.menu.DispatchingFunction
import app.promotions.CampaignAdapter
import app.relay.ResultHandler
import base.BaseFragment
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.util.handler.ErrorHandler
import core.AppManager
import json.GsonProvider
import org.json.JSONObject

/**
 * The promotions screen: the server's campaigns in the list that app.combo.menu.DispatchingFunction kind 7 makes;
 * a tap shows the campaign, a failed load an alert (CartTask 26).
 */
class PromotionsFragment : BaseFragment() {
    val campaignAdapter by lazy { DispatchingFunction(this, 7).invoke() as CampaignAdapter }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = campaignAdapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ApiClient.getPromotionsClient().getPromotions(object : ResultHandler {
            override fun onSuccess(result: Any?) {
                val data = (result as? JSONObject)?.optJSONArray("data") ?: return onError(result)
                campaignAdapter.campaigns =
                    Array(data.length()) { GsonProvider.getGson().fromJson(data.getJSONObject(it).toString(), Campaign::class.java) }
                campaignAdapter.notifyDataSetChanged()
            }

            override fun onError(error: Any?) {
                val message = ErrorHandler.getErrorMessage(error, AppManager.getInstance().getTranslations("an_error_occurred"), null)
                activity?.runOnUiThread(CartTask(26, this@PromotionsFragment, message))
            }
        })
    }

    /**
     * Shows the campaign tapped; applying it makes it the promotion and the cart's campaign (which the cart's
     * calculation and the order count) and closes the screen.
     */
    fun showCampaign(campaign: Campaign) {
        AlertDialog.Builder(requireContext()).setTitle(campaign.attributes.name)
            .setPositiveButton(AppManager.getInstance().getTranslations("apply", "Apply")) { _, _ ->
                AppManager.getInstance().setPromotion(campaign)
                AppManager.getInstance().setCoupon(campaign)
                activity?.onBackPressed()
            }
            .setNegativeButton(AppManager.getInstance().getTranslations("cancel", "Cancel"), null).show()
    }
}
