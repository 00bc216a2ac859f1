/*
 * Shows a vertical list bound to one CampaignAdapter, then asks the promotions client for the
 * campaigns once the view exists. A successful answer replaces the adapter's whole array with each
 * element of its "data" array, parsed by Gson as a Campaign in the server's order. An answer
 * without that array takes the error path. showCampaign passes the chosen campaign as Gson JSON
 * under "campaign", the key PromotionFragment reads back.
 */
package com.ixravel.promotions.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.cart.tasks.CartTask
import app.combo.menu.DispatchingFunction
import app.promotions.CampaignAdapter
import app.relay.ResultHandler
import base.BaseFragment
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.util.handler.ErrorHandler
import core.AppManager
import json.GsonProvider
import org.json.JSONObject

/**
 * The promotions screen: the server's campaigns in the list that app.combo.menu.DispatchingFunction kind 7 makes;
 * a tap opens the campaign's screen (PromotionFragment), a failed load shows an alert (CartTask 26).
 */
class PromotionsFragment : BaseFragment() {
    /**
     * Lazy, so the adapter is made on first use in onCreateView, and onSuccess fills that same
     * instance.
     */
    val campaignAdapter by lazy { DispatchingFunction(this, 7).invoke() as CampaignAdapter }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = campaignAdapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ApiClient.getPromotionsClient().getPromotions(object : ResultHandler {
            override fun onSuccess(result: Any?) {
                // A result that is not a JSONObject, or that has no "data" array, is passed whole
                // to onError, so it ends as an alert rather than an empty list.
                val data = (result as? JSONObject)?.optJSONArray("data") ?: return onError(result)
                campaignAdapter.campaigns =
                    Array(data.length()) { GsonProvider.getGson().fromJson(data.getJSONObject(it).toString(), Campaign::class.java) }
                campaignAdapter.notifyDataSetChanged()
            }

            override fun onError(error: Any?) {
                val message = ErrorHandler.getErrorMessage(error, AppManager.getInstance().getTranslations("an_error_occurred"), null)
                // activity is null once the fragment is detached, so a failure that arrives late
                // shows nothing.
                activity?.runOnUiThread(CartTask(26, this@PromotionsFragment, message))
            }
        })
    }

    /** Opens the campaign tapped on its own screen, PromotionFragment, whose button applies it. */
    fun showCampaign(campaign: Campaign) {
        // findNavController throws IllegalStateException if this fragment is not inside a
        // navigation host.
        NavHostFragment.findNavController(this)
            .navigate(R.id.promotionFragment, bundleOf("campaign" to GsonProvider.getGson().toJson(campaign)))
    }
}
