package com.ixravel.newmenu.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter
import app.callbacks.CallbackDispatcher
import app.cart.tasks.CartTask
import app.cart.tasks.DispatchRunnable
import app.textwatch.MultiTextWatcher
import base.BaseFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.ixravel.R
import com.ixravel.base.BaseActivity
import com.ixravel.combo.ComboMealActivity
import com.ixravel.main.NavigationActivity
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.views.CenteringTabLayout
import core.AppSettings
import menu.MenuCategoryController
import menu.MenuView
import menuadapters.CategoryAdapter

/**
 * The menu screen: the menu's categories as tabs, as picture rows (a tap shows the category's items) and as a
 * list while searching, and its items; a search box filters the items by name. The menu comes from the server
 * through [menuPresenter]; DispatchRunnable 3 and 4 show it or its failure.
 */
class NewMenuFragment : BaseFragment(), MenuView {
    class Binding(val root: View) {
        val appBarLayout: AppBarLayout = root.findViewById(R.id.appBarLayout)
        val tabLayout: CenteringTabLayout = root.findViewById(R.id.tabLayout)
        val searchInput: EditText = root.findViewById(R.id.searchInput)
        val imgCancel: FrameLayout = root.findViewById(R.id.imgCancel)
        val categories: RecyclerView = root.findViewById(R.id.categories)
        val categoryRows: RecyclerView = root.findViewById(R.id.categoryRows)
        val mainListLayout: RecyclerView = root.findViewById(R.id.mainListLayout)
        val shimmerSearch: ShimmerFrameLayout = root.findViewById(R.id.shimmerSearch)
    }

    lateinit var binding: Binding
    val menuPresenter = MenuCategoryController(this)
    val previousMenuCategories = ArrayList<MenuCategory>()
    val tabCardViews = ArrayList<CardView>()
    val categoryAdapter = lazy { CategoryAdapter { _, category -> openCategory(category.id ?: "") } }
    /** The category rows (MenuCategoryViewHolder), the selected one marked. */
    val categoryRowsAdapter by lazy { MultiTypeAdapter(requireActivity(), menuPresenter) }
    var isFirstLoad = true
    var selectedTabIndex = 0
    var currentPosition = 0
    var oldPosition = 0
    var selectedCategoryId = ""
    var pendingCategoryId = ""
    var isMenuLoading = false
    var isCategoryLoading = false
    var isSearch = false
    var disableSearchAnimator = false
    var shouldRefresh = false
    var selectedPosition = -1
    private var shownItems: List<Any> = emptyList()

    /** Opens an item's details; their RESULT_OK refreshes the menu (CallbackDispatcher 9). */
    @Suppress("UNCHECKED_CAST")
    val detailsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        CallbackDispatcher(this, 9) as ActivityResultCallback<ActivityResult>)

    /** The items shown: the menu's, or the search's results. */
    val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = shownItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 32, 32, 32) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = shownItems[position] as MenuItem
            (holder.itemView as TextView).text = item.getName(AppSettings.getInstance().getLanguage())
            holder.itemView.setOnClickListener { openMenuItem(item.id ?: "") }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_new_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = Binding(view)
        refreshMenu()
    }

    override fun setupViews() {
        binding.mainListLayout.layoutManager = LinearLayoutManager(context)
        binding.mainListLayout.adapter = adapter
        binding.categories.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.categories.adapter = categoryAdapter.value
        binding.categoryRows.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.categoryRows.adapter = categoryRowsAdapter
        binding.searchInput.addTextChangedListener(MultiTextWatcher(this, 2))
        binding.imgCancel.setOnClickListener {
            binding.searchInput.text.clear()
            isSearch = false
            expandTabs(true)
            binding.categories.visibility = View.GONE
            showMarkedCategory()
        }
    }

    override fun setupFonts() {}

    override fun setupTranslations() {}

    override fun setPresenter(presenter: Any?) {}

    /** Asks the server for the menu again (the loading state ends when it comes or fails). */
    fun refreshMenu() {
        setLoading(true)
        isMenuLoading = true
        menuPresenter.loadMenu()
    }

    fun setLoading(loading: Boolean) {
        if (loading) (activity as? BaseActivity)?.showLoadingDialog() else (activity as? BaseActivity)?.dismissDialogs()
        binding.shimmerSearch.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** The order's store changed since the menu loaded ([force]: reload it anyway): the menu loads again. */
    fun checkLocationChange(force: Boolean) {
        if (force || shouldRefresh) refreshMenu()
    }

    /** The item details closed with an item added: the list goes back to the marked category; CartTask 8 tells of the item. */
    fun closeDetails() {
        selectedPosition = -1
        showMarkedCategory()
        menuPresenter.refreshCart()
        CartTask(8, requireActivity(), this).run()
    }

    fun expandTabs(expand: Boolean) {
        binding.tabLayout.visibility = if (expand) View.VISIBLE else View.GONE
    }

    /** A tab for [category] at [index]: its name on a card, selected or not. */
    fun createCategoryTab(index: Int, category: MenuCategory, selected: Boolean): Pair<View, CardView> {
        val card = CardView(requireContext())
        card.addView(TextView(requireContext()).apply {
            text = category.getName(AppSettings.getInstance().getLanguage())
            setPadding(24, 12, 24, 12)
        })
        card.isSelected = selected
        card.tag = index
        return Pair(card, card)
    }

    fun openCategory(categoryId: String) {
        selectedCategoryId = categoryId
        val index = previousMenuCategories.indexOfFirst { it.id == categoryId }
        if (index >= 0 && index != binding.tabLayout.selectedTabPosition) binding.tabLayout.getTabAt(index)?.select()
        menuPresenter.loadCategory(categoryId)
    }

    fun openMenuItem(menuItemId: String) = menuPresenter.loadMenuItem(menuItemId)

    /** The marked category's items show, as a tap on it shows them. */
    private fun showMarkedCategory() =
        (menuPresenter.menuCategories.getOrNull(categoryRowsAdapter.activeItem) as MenuCategory?)?.let(::onCategoryClicked)

    private fun showItems(items: List<Any>) {
        shownItems = items
        adapter.notifyDataSetChanged()
    }

    override fun loadMenuItems(categories: ArrayList<Any>, insertTop: Boolean) {
        showMarkedCategory()
        categoryRowsAdapter.notifyDataSetChanged()
        DispatchRunnable(activity as BaseActivity, this, categories).run()
        isFirstLoad = false
    }

    /** A category row was tapped, or a category opened (the presenter answers here): it is marked and shows. */
    override fun onCategorySelected(position: Int, category: MenuCategory) {
        categoryRowsAdapter.activeItem = position
        categoryRowsAdapter.notifyDataSetChanged()
        if (category.id != selectedCategoryId) openCategory(category.id ?: "") else onCategoryClicked(category)
    }

    /** The category opened: its items show. */
    override fun onCategoryClicked(category: MenuCategory) =
        showItems(menuPresenter.menuItems.filter { (it as MenuItem).menuCategoryId == category.id })

    override fun showError(error: String) {
        DispatchRunnable(4, this, activity, error).run()
    }

    override fun showSearchResults(menuItems: ArrayList<Any>) {
        isSearch = true
        binding.shimmerSearch.visibility = View.GONE
        binding.mainListLayout.visibility = View.VISIBLE
        showItems(menuItems)
    }

    /** The item [menuItemId] came: it opens on its screen. */
    override fun showMenuItem(categoryId: String, menuItemId: String) =
        detailsLauncher.launch(detailsIntent(requireContext(), menuPresenter.menuItem.isCombo, categoryId, menuItemId))

    companion object {
        /** The screen of an item: a [combo] opens on the combo screen, another item's details on the second host screen. */
        fun detailsIntent(context: Context, combo: Boolean, categoryId: String, menuItemId: String): Intent =
            Intent(context, if (combo) ComboMealActivity::class.java else NavigationActivity::class.java)
                .putExtra("navigation", R.id.newMenuItemFragment).putExtra("menu_category_id", categoryId)
                .putExtra("menu_item_id", menuItemId).putExtra("cart_menu_item_position", -1)
    }
}
