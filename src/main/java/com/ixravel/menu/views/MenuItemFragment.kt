package com.ixravel.menu.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.IngredientAdapter
import app.callbacks.MultiCallback
import base.BaseFragment
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppConfig
import core.AppSettings
import menu.MenuCategoryController
import menu.MenuView

/**
 * One menu item's details (arguments "menu_category_id", "menu_item_id"): its name, price and ingredients, which
 * the customer can leave out or add. The item comes from the server through [menuPresenter].
 */
class MenuItemFragment : BaseFragment(), MenuView {
    val menuPresenter = MenuCategoryController(this)

    /** The ingredients' list, once the item came. */
    var adapter: RecyclerView.Adapter<*>? = null

    /** Whether the screen is in front (a tab change of its host only counts then). */
    var isActive = false
        private set
    private var mode = false
    private lateinit var name: TextView
    private lateinit var price: TextView
    private lateinit var ingredients: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_menu_item, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        name = view.findViewById(R.id.name)
        price = view.findViewById(R.id.price)
        ingredients = view.findViewById(R.id.ingredientsRecyclerView)
        ingredients.layoutManager = LinearLayoutManager(context)
        requireArguments().getString("menu_item_id")?.let { menuPresenter.loadMenuItem(it) }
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
        adapter = IngredientAdapter(requireActivity(), menuPresenter).also {
            it.listener = MultiCallback(this, 1)
            ingredients.adapter = it
        }
        onItemUpdated(menuPresenter.menuItem)
    }

    /** The item's picks changed: its name and price show again. */
    override fun onItemUpdated(item: MenuItem) {
        name.text = item.getName(AppSettings.getInstance().getLanguage())
        price.text = AppConfig.formatPrice(item.getPrice(core.AppManager.getInstance().getOrderStore()) + item.ingredients
            .filter { it.attributes.isSelected }.sumOf { it.attributes.price })
    }

    companion object {
        /** The mode a tab of the host chose (on for the tab that fits the customer, signed in or guest). */
        @JvmStatic
        fun setMode(fragment: MenuItemFragment, on: Boolean) {
            fragment.mode = on
            fragment.adapter?.notifyDataSetChanged()
        }
    }
}
