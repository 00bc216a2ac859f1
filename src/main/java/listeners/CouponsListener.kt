package listeners

import com.ixravel.cart.views.CartFragment
import com.ixravel.solosdk.api.models.objects.Campaign
import presenter.CartPresenterImpl

/** Kind 27: a campaign picked in the cart's coupons dialog is applied to the cart and shown. */
class CouponsListener(private val fragment: CartFragment, private val kind: Int) {
    fun onCouponSelected(campaign: Campaign) {
        (fragment.cartPresenter as CartPresenterImpl).applyCampaign(true, campaign)
        fragment.showCampaign(campaign)
    }
}
