package app.callbacks

import app.adapters.MultiTypeAdapter
import com.ixravel.promotions.views.PromotionsFragment
import com.ixravel.solosdk.api.models.objects.Campaign

/**
 * A one-argument callback on [target], by [kind]. 15: the combo modifier groups after their visibility rules
 * ran: the groups' list (a MultiTypeAdapter) shows them. 21: a campaign tapped on the promotions screen.
 */
class ItemCallback(private val target: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            15 -> (target as MultiTypeAdapter).updateItems(value as List<*>)
            21 -> (target as PromotionsFragment).showCampaign(value as Campaign)
        }
    }
}
