package com.ixravel.menu.views

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lambdas.SwitchLambda
import base.BaseFragment
import butterknife.ButterKnife
import cart.CartUtils
import com.ixravel.R
import com.ixravel.menu.viewholders.MenuItemDetailsViewHolder
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.ModifierGroup
import core.AppConfig
import core.AppManager
import helpers.AppHelpers
import menu.MenuCategoryController
import menu.MenuView

/**
 * One menu item's details (arguments "menu_category_id", "menu_item_id"): the details card
 * (MenuItemDetailsViewHolder: name, calories, allergens, description, sizes, modifier groups, ingredients), the
 * price of one with the picks made, and add to cart. The item comes from the server through [menuPresenter].
 */
class MenuItemFragment : BaseFragment(), MenuView {
    val menuPresenter = MenuCategoryController(this)

    /** The ingredients' list, once the item came. */
    var adapter: RecyclerView.Adapter<*>? = null

    /** Whether the screen is in front (a tab change of its host only counts then). */
    var isActive = false
        private set
    private var mode = false
    lateinit var details: MenuItemDetailsViewHolder
        private set
    private lateinit var price: TextView
    private lateinit var addToCart: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_menu_item, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val card = view.findViewById<View>(R.id.details)
        details = MenuItemDetailsViewHolder(card).also { ButterKnife.bind(it, card) }
        details.presenter = menuPresenter
        details.activity = requireActivity()
        details.setupViews()
        details.setupFonts()
        price = view.findViewById(R.id.itemPrice)
        addToCart = view.findViewById(R.id.addToCart)
        AppHelpers.setTranslatedText("add_to_cart_caps", "ADD TO CART", addToCart)
        addToCart.visibility = View.GONE
        addToCart.setOnClickListener {
            val item = menuPresenter.menuItem
            CartUtils.addToCart(context, item, null, unitPrice(item), 1)
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().onBackPressed()
        }
        (SwitchLambda(this, 8).invoke() as Bundle).getString("menu_item_id")?.let { menuPresenter.loadMenuItem(it) }
    }

    override fun onResume() {
        super.onResume()
        isActive = true
    }

    override fun onPause() {
        isActive = false
        super.onPause()
    }

    override fun setupViews() {}

    override fun setupFonts() {}

    override fun setupTranslations() {}

    override fun setPresenter(presenter: Any?) {}

    override fun showMenuItem(categoryId: String, menuItemId: String) {
        details.setData(menuPresenter.menuItem)
        adapter = details.ingredientsAdapter
        addToCart.visibility = View.VISIBLE
        onItemUpdated(menuPresenter.menuItem)
    }

    /** The item's picks changed: its price shows again. */
    override fun onItemUpdated(item: MenuItem) {
        price.text = AppConfig.formatPrice(unitPrice(item))
    }

    companion object {
        /** The mode a tab of the host chose (on for the tab that fits the customer, signed in or guest). */
        @JvmStatic
        fun setMode(fragment: MenuItemFragment, on: Boolean) {
            fragment.mode = on
            fragment.adapter?.notifyDataSetChanged()
        }

        /**
         * One [item] with its picks (here and in the cart), as the combo screen counts a price: a picked size's price
         * instead of the item's, the first picked variant and add-on, each visible modifier group's picks after its free
         * ones (in list order), the ingredients in it and, for a combo, the components picked for its size (their
         * surcharges unless it is sandwich only, and their modifiers' picks). An ingredient is in an item whose screen
         * shows its box checked (IngredientViewHolder: not isSelected); the combo screen counts the selected ones.
         */
        @JvmStatic
        fun unitPrice(item: MenuItem): Double {
            val sizeIndex = item.sizes.modifierItems.indexOfFirst { it.attributes.isSelected }
            var price = if (!item.isPromotion && sizeIndex >= 0) 0.0 else item.getPrice(AppManager.getInstance().getOrderStore())
            listOf(item.sizes, item.variants, item.addOns).forEach { group ->
                group.modifierItems.firstOrNull { it.attributes.isSelected }?.let { price += it.attributes.price }
            }
            item.modifierGroups.filterNot { it.attributes.visibilityConfig?.initialValue.equals("hidden", true) }
                .forEach { price += chargedPicks(it) }
            if (item.isCombo) item.combo.getOrNull(sizeIndex.coerceAtLeast(0))?.components.orEmpty().flatMap { it.items }
                .filter { it.selected }.forEach { component ->
                    if (!item.isSandwichOnly) price += component.price
                    component.modifierGroups.forEach { price += chargedPicks(it) }
                }
            return price + item.ingredients.filter { it.attributes.isSelected == item.isCombo }.sumOf { it.attributes.price }
        }

        /** What the picks of [group] cost after its free ones, counted in list order. */
        private fun chargedPicks(group: ModifierGroup): Double {
            var free = group.attributes.freeModifiersCount
            return group.modifierItems.filter { it.attributes.isSelected }.sumOf { modifier ->
                val charged = (modifier.attributes.quantity - free).coerceAtLeast(0)
                free = (free - modifier.attributes.quantity).coerceAtLeast(0)
                modifier.attributes.price * charged
            }
        }
    }
}
