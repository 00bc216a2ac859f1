package com.ixravel.upsell

import android.content.Intent
import base.BaseFragment
import com.ixravel.main.NavigationActivity
import com.ixravel.solosdk.api.models.objects.MenuItem
import upsell.UpsellPresenter
import upsell.UpsellView
import upsell.UpsellViewModel

/**
 * The upsell screen before checkout (ActionRunnable kind 12 reaches its host activity): items to add, then on to
 * payment (ClickHandler kind 14) once the cart is synced.
 */
class UpsellFragment : BaseFragment(), UpsellView {
    val viewModel = lazy { UpsellViewModel() }
    val upsellPresenter by lazy { UpsellPresenter(this, viewModel.value) }
    var canProceed = false
    var isProceeding = false
    var isScheduled = false
    var selectedDate: String? = null
    var selectedDay: String? = null

    fun onCartSynced() {
        dismissDialogs()
        canProceed = true
    }

    override fun openItemCustomization(item: MenuItem) {
        val activity = activity ?: return
        startActivity(Intent(activity, NavigationActivity::class.java).putExtra("navigation", 2131363167)
            .putExtra("menu_item_id", item.id).putExtra("cart_menu_item_position", -1))
    }
}
