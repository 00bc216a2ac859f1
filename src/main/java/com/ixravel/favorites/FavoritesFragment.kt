package com.ixravel.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.textwatch.MultiTextWatcher
import base.BaseFragment
import cart.CartUtils
import com.ixravel.R
import com.ixravel.base.BaseActivity
import com.ixravel.newmenu.adapter.PopularItemsAdapter
import com.ixravel.newmenu.views.NewMenuFragment
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import company.tap.gosellapi.internal.activities.ActionRunnable
import menu.MenuCategoryController
import menu.MenuView

/**
 * The favourites screen (the home's favourites "view all"): the customer's favourite items, two to a row, as the
 * home's favourites row shows them (a tap opens the item, its add button adds it; ActionRunnable 9 tells of an item
 * added), and a search among them by name (MultiTextWatcher 11).
 */
class FavoritesFragment : BaseFragment(), MenuView {
    val favoritesPresenter = FavoritesPresenter(this)
    val menuPresenter = MenuCategoryController(this)
    var items: List<MenuItem> = emptyList()
        private set
    private val adapter = PopularItemsAdapter().also { it.presenter = menuPresenter }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_favorites, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.list).let {
            it.layoutManager = GridLayoutManager(context, 2)
            it.adapter = adapter
        }
        view.findViewById<EditText>(R.id.searchInput).addTextChangedListener(MultiTextWatcher(this, 11))
        menuPresenter.loadFavorites(1, false)
    }

    fun setItemsList(list: List<MenuItem>) {
        items = list
        adapter.items = ArrayList(list)
        adapter.notifyDataSetChanged()
    }

    override fun setPresenter(presenter: Any?) {}

    /** The customer's favourites came: they all show, unless a search is on. */
    override fun showFavorites(favorites: ArrayList<Any>, refresh: Boolean) {
        favoritesPresenter.favorites = ArrayList(favorites.map { it as MenuItem })
        if (!favoritesPresenter.isSearch) setItemsList(favoritesPresenter.favorites)
    }

    override fun showMenuItem(categoryId: String, menuItemId: String) =
        startActivity(NewMenuFragment.detailsIntent(requireContext(), menuPresenter.menuItem.isCombo, categoryId, menuItemId))

    override fun addToCart(menuItem: MenuItem?, menuCategory: MenuCategory?, modifierTotal: Double, categoryPosition: Int) =
        CartUtils.addToCart(context, menuItem!!, menuCategory, modifierTotal, categoryPosition)

    override fun setCartExpiry() {
        (activity as? BaseActivity)?.setCartExpiry()
    }

    /** An item was added (the presenter's add): ActionRunnable 9 tells of it. */
    override fun showItemDetails(menuItem: MenuItem) {
        activity?.let { it.runOnUiThread(ActionRunnable(9, this, it)) }
    }
}
