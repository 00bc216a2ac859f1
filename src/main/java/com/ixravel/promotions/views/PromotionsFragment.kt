package com.ixravel.promotions.views

import androidx.appcompat.app.AlertDialog
import base.BaseFragment
import com.ixravel.solosdk.api.models.objects.Campaign
import core.AppManager

/** The promotions screen (its campaign list comes with app.combo.menu.DispatchingFunction kind 7). */
class PromotionsFragment : BaseFragment() {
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
