package modifiers

import bindings.ItemBinding
import com.ixravel.solosdk.api.models.objects.ModifierItem
import core.AppConfig
import helpers.AppHelpers

/** Kind 18: shows a modifier item in a combo item row: its name, and its price when it has one; picked ones are opaque. */
class ModifierActionHandler(val binding: ItemBinding, val kind: Int) : (ModifierItem) -> Unit {
    override fun invoke(item: ModifierItem) {
        binding.title.text = AppHelpers.translate(item.attributes.translatedName)
        binding.subtitle.text = if (item.attributes.price > 0) "+" + AppConfig.formatPrice(item.attributes.price) else ""
        binding.root.alpha = if (item.attributes.isSelected) 1f else 0.6f
    }
}
