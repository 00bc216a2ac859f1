package com.ixravel.promotions.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.combo.menu.DispatchingFunction
import app.promotions.CampaignAdapter
import app.relay.ResultHandler
import base.BaseFragment
import com.ixravel.solosdk.api.models.objects.Campaign
import core.AppConfig
import core.AppManager
import json.GsonProvider
import org.json.JSONObject

/** The promotions screen: the server's campaigns in the list app.combo.menu.DispatchingFunction kind 7 builds. */
class PromotionsFragment : BaseFragment(), ResultHandler {
    private val campaignAdapter = DispatchingFunction(this, 7).invoke() as CampaignAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ApiClient.getPromotionsClient().getPromotions(this)
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = campaignAdapter
        }
    }

    override fun onSuccess(result: Any?) {
        val data = (result as? JSONObject)?.optJSONArray("data") ?: return onError(result)
        campaignAdapter.campaigns = Array(data.length()) { GsonProvider.getGson().fromJson(data.get(it).toString(), Campaign::class.java) }
        campaignAdapter.notifyDataSetChanged()
    }

    override fun onError(error: Any?) = AppConfig.logError(error)

    /** Shows the campaign tapped; applying it makes it the cart's promotion and closes the screen. */
    fun showCampaign(campaign: Campaign) {
        AlertDialog.Builder(requireContext()).setTitle(campaign.attributes.name)
            .setPositiveButton(AppManager.getInstance().getTranslations("apply", "Apply")) { _, _ ->
                AppManager.getInstance().setPromotion(campaign)
                activity?.onBackPressed()
            }
            .setNegativeButton(AppManager.getInstance().getTranslations("cancel", "Cancel"), null).show()
    }
}
