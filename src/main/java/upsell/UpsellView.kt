package upsell

import com.ixravel.solosdk.api.models.objects.MenuItem

/** The upsell screen as its presenter drives it. */
interface UpsellView {
    /** Opens [item]'s details to pick what it must have before it goes in the cart. */
    fun openItemCustomization(item: MenuItem)
}
