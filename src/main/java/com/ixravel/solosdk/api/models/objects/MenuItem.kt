package com.ixravel.solosdk.api.models.objects

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import org.json.JSONObject

/**
 * An item of the menu: a JSON:API resource of type "menu-items" whose attributes hold its price, its size,
 * variant and add-on groups, modifier groups, ingredients and, for a combo, the components of each size.
 */
class MenuItem {
    var id: String? = null
    var attributes = Attributes()
    var isCombo = false
    var isPromotion = false
    /** A combo priced as the sandwich alone: its components add no surcharge. */
    var isSandwichOnly = false
    var sizes = ModifierGroup()
    var variants = ModifierGroup()
    var addOns = ModifierGroup()
    var modifierGroups: List<ModifierGroup> = ArrayList()
    var ingredients: List<Ingredient> = ArrayList()
    /** For a combo: per size (in the order of [sizes]), the components to choose from. */
    var combo: List<ComboOption> = ArrayList()

    /** The item's name for [language] (see [TranslatedName.getValue]). */
    fun getName(language: String): String? = attributes.name.getValue(language)

    class Attributes {
        var name = TranslatedName()
        var price = 0.0
        /** Prices that differ by store: store id to price. */
        var storePrices: Map<String, Double> = HashMap()
        var quantity = 0
    }

    class ComboOption {
        var components: List<MenuItemComponents> = ArrayList()
    }

    /** The price at the store [pricingContext] (a [Store]; null: no store chosen): its own price there, else the item's. */
    fun getPrice(pricingContext: Any?): Double =
        (pricingContext as? Store)?.id?.let { attributes.storePrices[it] } ?: attributes.price

    companion object {
        private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES).create()

        /** Reads a "menu-items" resource: {"id": …, "attributes": {"price", "is-combo", "sizes", "combo", …}}. */
        @JvmStatic
        fun parse(resource: JSONObject): MenuItem {
            val attributes = (resource.optJSONObject("attributes") ?: JSONObject()).toString()
            return gson.fromJson(attributes, MenuItem::class.java).also {
                it.id = resource.optString("id")
                it.attributes = gson.fromJson(attributes, Attributes::class.java)
            }
        }
    }
}
