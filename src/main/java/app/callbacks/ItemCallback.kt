package app.callbacks

import app.adapters.MultiTypeAdapter
import app.combo.menu.ComboSelectionState
import com.ixravel.promotions.views.PromotionsFragment
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.MenuItem

/**
 * A one-argument callback on [target], by [kind]. 15: the combo modifier groups after their visibility rules
 * ran: the groups' list (a MultiTypeAdapter) shows them and the combo is repriced. 21: a campaign tapped on the promotions screen.
 */
class ItemCallback(private val target: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            15 -> (target as MultiTypeAdapter).let {
                it.updateItems(value as List<*>)
                (it.primary as ComboSelectionState).run { calculatePrice(menuItem as MenuItem, -1) }
            }
            21 -> (target as PromotionsFragment).showCampaign(value as Campaign)
        }
    }
}
