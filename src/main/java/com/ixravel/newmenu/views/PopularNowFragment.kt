/*
 * Shows a two-column grid of menu items that were passed in as a JSON string through navigation
 * arguments, and acts as the MenuView for a MenuCategoryController. onCreate decodes the items and
 * creates the controller, onCreateView inflates the layout and binds the RecyclerView, and
 * onViewCreated asks the controller to load the menu. setupViews reads popularItems, menuPresenter
 * and binding, so it needs both onCreate and onCreateView to have run first. Most MenuView
 * callbacks are empty. The others hand work to the host activity's UI thread, a shared executor,
 * CartUtils or AppConfig.
 */
package com.ixravel.newmenu.views

import tasks.ActivityTask
import app.cart.tasks.DispatchRunnable

import menu.MenuCategoryController
import menu.MenuView

import popularnow.MenuViewModel
import popularnow.PopularListType

import cart.CartUtils

import base.BaseFragment

import layouts.ListHolder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.Store

import java.lang.reflect.Type

import managers.AdapterManager
import itemtasks.AddItemTask
import views.ViewLookup
import com.ixravel.newmenu.adapter.PopularItemsAdapter
import core.AppConfig
import settings.ReportManager

@StabilityInferred(parameters = 0)
class PopularNowFragment : BaseFragment(), MenuView {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ListHolder
    /**
     * Built in onCreate with this fragment as its view, before onViewCreated calls loadMenu on it.
     */
    lateinit var menuPresenter: MenuCategoryController
    /**
     * Reads the fragment's arguments on first access; navArgs throws IllegalStateException if the
     * fragment has no arguments.
     */
    val viewModel: MenuViewModel by navArgs()
    /**
     * Null until onCreate runs; Gson also yields null for a null or empty JSON string, and the
     * adapter then receives null.
     */
    var popularItems: ArrayList<MenuItem>? = null
    var adapter: PopularItemsAdapter? = null

    override fun setupViews() {
        // Any exception, including a ClassCastException when the host is not a MainActivity, is
        // printed and swallowed, leaving adapter unset.
        try {
            val activity = getActivity() as MainActivity?
            if (activity != null) {
                val items = popularItems
                val presenter = menuPresenter
                // The adapter takes the decoded items, the host activity, the controller and the
                // current report.
                val popularAdapter = PopularItemsAdapter()
                popularAdapter.items = items
                popularAdapter.activity = activity
                popularAdapter.presenter = presenter
                popularAdapter.report = ReportManager.getInstance().getReport()
                adapter = popularAdapter
                // Two columns, so items fill the grid row by row, two per row.
                val layoutManager = GridLayoutManager(activity, 2)
                (binding.list as RecyclerView).layoutManager = layoutManager
                (binding.list as RecyclerView).adapter = adapter
                adapter!!.notifyDataSetChanged()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        menuPresenter.loadMenu()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val type: Type = PopularListType().type
        // Without the full generic type from PopularListType, Gson would fill the list with maps
        // instead of MenuItem objects.
        popularItems = Gson().fromJson<ArrayList<MenuItem>>(viewModel.menuItemsJson, type)
        // Created only after the items are decoded.
        menuPresenter = MenuCategoryController(this)
    }

    override fun trackItemAdded(menuItem: MenuItem) {
        val context = requireContext()
        if (context != null) {
            val manager = AdapterManager.getInstance()
            // The add is tracked as an AddItemTask on the shared executor, not on the calling
            // thread.
            manager.getExecutor().execute(AddItemTask(manager, menuItem, context))
        }
    }

    override fun onTabChanged(position: Int, selected: Boolean) {
    }

    override fun showItemDetails(menuItem: MenuItem) {
        try {
            val hostActivity = getActivity()
            if (hostActivity != null) {
                val mainActivity = hostActivity as MainActivity
                // The cast throws ClassCastException for any other host, which the catch below
                // prints and ignores.
                mainActivity.runOnUiThread(ActivityTask(mainActivity, 1))
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showMenuItem(categoryId: String, menuItemId: String) {
        val hostActivity = getActivity()
        if (hostActivity != null) {
            // The menu item id is passed before the category id, in the opposite order to this
            // method's parameters.
            hostActivity.runOnUiThread(DispatchRunnable(8, this, menuItemId, categoryId))
        }
    }

    override fun showError(error: String) {
    }

    override fun previewMenuItem(menuItem: MenuItem) {
    }

    override fun showStore(store: Store) {
    }

    override fun onItemShown(menuItem: MenuItem) {
    }

    override fun setCartExpiry() {
        try {
            // A host that is not a MainActivity makes the cast throw; the exception is printed and
            // the cart expiry is not set.
            val activity: BaseActivity? = getActivity() as MainActivity?
            if (activity != null) {
                activity.setCartExpiry()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onQueryChanged(query: String) {
    }

    override fun logEvent(name: String, params: HashMap<String, Any>, category: String, value: Double) {
    }

    override fun onMessage(message: String, isError: Boolean) {
    }

    override fun showInfo(message: String) {
    }

    override fun setupTranslations() {
    }

    override fun addToCart(item: MenuItem?, category: MenuCategory?, price: Double, quantity: Int) {
        // item must be non-null or the !! throws NullPointerException; the context is passed as
        // is, even when the fragment is detached.
        CartUtils.addToCart(context, item!!, category, price, quantity)
    }

    override fun onCategorySelected(position: Int, menuCategory: MenuCategory) {
    }

    override fun clearSelection() {
    }

    override fun showLatestOffers(latestOffers: List<Any>) {
    }

    override fun openItemDetails(category: MenuCategory?, item: MenuItem?) {
        // Nothing happens unless both the category and the item are present and the fragment has
        // an activity.
        if (category != null && item != null) {
            val hostActivity = getActivity()
            if (hostActivity != null) {
                hostActivity.runOnUiThread(DispatchRunnable(this, category, item, 7))
            }
        }
    }

    override fun setPresenter(presenter: Any?) {
    }

    override fun showCampaign(digitalCoupon: Campaign) {
    }

    override fun showAddress(address: String) {
    }

    override fun onItemCategorySelected(menuCategory: MenuCategory, menuItem: MenuItem) {
    }

    override fun onRefresh() {
    }

    override fun setupFonts() {
    }

    override fun showSearchResults(searchedMenuItems: ArrayList<Any>) {
    }

    override fun hideProgress() {
    }

    override fun onItemImageClicked(menuItem: MenuItem, view: ImageView) {
        // An image click follows the same path as showing item details.
        this.showItemDetails(menuItem)
    }

    override fun storeValue(key: String, value: String) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        AppConfig.saveValue(requireContext(), key, value)
    }

    override fun showFavorites(favorites: ArrayList<Any>, refresh: Boolean) {
    }

    override fun onPositionChanged(page: Int) {
    }

    override fun showMenuCategories(menuCategories: ArrayList<MenuCategory>) {
    }

    override fun onComponentModifiers(componentModifierItems: ArrayList<Any>, groupIndex: Int, itemIndex: Int) {
    }

    override fun onCategoryClicked(menuCategory: MenuCategory) {
    }

    override fun onTotalChanged(price: Double) {
    }

    override fun onModifiersChanged(position: Int, componentModifierItems: ArrayList<Any>, groupIndex: Int, itemIndex: Int) {
    }

    override fun getStoredValue(key: String): String? {
        val hostActivity = getActivity()
        if (hostActivity != null) {
            return AppConfig.getString(hostActivity, key)
        }
        // Null means the fragment had no activity, not that the key is absent.
        return null
    }

    override fun onError() {
    }

    override fun onComplete() {
    }

    override fun loadMenuItems(list: ArrayList<Any>, refresh: Boolean) {
    }

    override fun showMenuItems(menuItems: ArrayList<MenuItem>) {
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // false inflates the layout without attaching it to group; the fragment manager adds the
        // returned root itself.
        val view: View = inflater.inflate(2131558611, group, false)
        val recyclerView = ViewLookup.findChildViewById(2131362850, view) as RecyclerView?
        if (recyclerView == null) {
            // The resource name of the missing id is put in the message, so the failure names the
            // view.
            val resourceName = view.resources.getResourceName(2131362850)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
        // otherwise.
        val layout = view as ConstraintLayout
        binding = ListHolder(layout, recyclerView)
        return layout
    }

}
