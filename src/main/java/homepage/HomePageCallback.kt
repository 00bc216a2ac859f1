package homepage

import com.ixravel.newmenu.views.NewMenuHomePageFragment
import core.AppConfig
import core.AppManager

/**
 * What the home screen gets back: kind 0 an order type picked in [OrderTypeDialog] (the header is redrawn);
 * kinds 1 (left to right) and 2 (right to left) the cart total, shown as "TOTAL price" or "price TOTAL".
 */
class HomePageCallback(val fragment: NewMenuHomePageFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (kind == 0) return fragment.update()
        val total = AppManager.getInstance().getTranslations("total", "TOTAL")
        val price = AppConfig.formatPrice(result as Double)
        fragment.binding.totalTextView.text = if (kind == 1) "$total $price" else "$price $total"
    }
}
