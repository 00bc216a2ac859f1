package combo

import bindings.ItemBinding
import com.bumptech.glide.Glide
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem
import combomodels.ComboItem
import core.AppConfig
import kotlin.jvm.internal.Ref

/**
 * Kind 0: shows a component choice in a combo item row: image, name (in [language]) and surcharge; [selectedText]
 * collects the names of the choice's picked modifiers, shown under it.
 */
class ComboModifierItemHandler(
    val selectedText: Ref.ObjectRef<String>, val language: String?, val binding: ItemBinding, val item: ComboItem,
    val holder: ComboModifierViewHolder, val kind: Int,
) : (ComponentModifierItem) -> Unit {
    override fun invoke(component: ComponentModifierItem) {
        binding.title.text = component.name.getValue(language.orEmpty())
        Glide.with(binding.image).load(component.image).into(binding.image)
        for (group in component.modifierGroups) for (modifier in group.modifierItems) {
            if (modifier.attributes.isSelected) selectedText.element += (if (selectedText.element.isEmpty()) "" else ", ") +
                modifier.attributes.translatedName.getValue(language.orEmpty()).orEmpty()
        }
        val price = if (component.price > 0) "+" + AppConfig.formatPrice(component.price) else ""
        binding.subtitle.text = listOf(selectedText.element, price).filter { it.isNotEmpty() }.joinToString("  ")
        binding.root.alpha = if (component.selected) 1f else 0.6f
    }
}
