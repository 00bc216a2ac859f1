package com.ixravel.main

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.cart.tasks.CartTask
import app.cart.tasks.ClickAction
import app.cart.tasks.DispatchRunnable
import app.cart.tasks.DrawerToggleListener
import app.cart.tasks.FragmentActionLambda
import app.cart.tasks.MainPresenter
import app.cart.tasks.MainView
import base.BaseFragment
import bindings.MainBinding
import com.ixravel.R
import com.ixravel.base.BaseActivity
import com.ixravel.branches.BranchesActivity
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.solosdk.api.models.objects.Rating
import com.ixravel.solosdk.api.models.objects.cms.CmsPage
import core.AppConfig
import core.AppManager
import core.AppSettings
import deeplinks.DeepLinkHolder
import helpers.AppHelpers
import settings.ReportManager

/** The app's main screen: the screens of its navigation graph, and a side menu (drawer) at the end edge. */
class MainActivity : BaseActivity(), MainView {
    /** Opened as the home screen (from GatewayActivity). */
    var home = false
        private set

    /** The chosen store asks for the user's location. */
    var forceLocation = false
        private set

    /** This screen's views: the side menu, the content it slides aside, and the toolbar. */
    lateinit var binding: MainBinding
        private set

    /** Follows the side menu: the menu arrow, and the main content sliding aside with the menu. */
    lateinit var drawerToggle: DrawerToggleListener
        private set

    lateinit var presenter: MainPresenter
        private set

    /** The brand's settings are due to be fetched again (the settings flow clears it once they are). */
    var isSettingsUpdateTime = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInstance().startIntent = intent
        home = intent.getBooleanExtra("home", false)
        forceLocation = intent.getBooleanExtra("forceLocation", false)
        setContentView(R.layout.activity_main)
        binding = MainBinding(lazy { toolbar }).apply {
            drawerLayout = findViewById(R.id.drawer_layout)
            mainContent = findViewById(R.id.main_content)
            menu = findViewById(R.id.menu_layout)
            ordersCount = findViewById(R.id.orders_count)
            caloriesPage = findViewById(R.id.calories_page)
            containerAdditionalMenuLinks = findViewById(R.id.containerAdditionalMenuLinks)
        }
        setupTranslations()
        setupSideMenu()
        drawerToggle = DrawerToggleListener(this, binding.drawerLayout)
        binding.drawerLayout.addDrawerListener(drawerToggle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        intent.getIntExtra(EXTRA_DESTINATION, 0).takeIf { it != 0 }?.let { navController.navigate(it) }
        // a link to an item or a category (FragmentActionLambda 25) opens once the menu has loaded (DispatchRunnable 3)
        FragmentActionLambda(1, 25).invoke(this)
        if (DeepLinkHolder.sDeepLink.isNotEmpty()) navController.navigate(R.id.newMenuFragment)
        presenter = MainPresenter(this)
        // the home screen loads the brand's settings and follows up the customer's last order
        if (home) {
            presenter.fetchSettings()
            presenter.fetchLastOrder()
        }
        presenter.fetchCmsPages()
    }

    /** The action bar's home button opens the side menu, or closes it when it is open. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) binding.drawerLayout.closeDrawer(GravityCompat.END)
        else binding.drawerLayout.openDrawer(GravityCompat.END)
        return true
    }

    /** Back closes the side menu when it is open. */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) binding.drawerLayout.closeDrawer(GravityCompat.END)
        else super.onBackPressed()
    }

    /**
     * The side menu's entries: each closes the menu and opens its screen. HISTORY opens the order history as the
     * home's does (the sign-in screen for a guest).
     */
    private fun setupSideMenu() {
        sideMenuEntry(R.id.orders_row) {
            navController.navigate(if (ReportManager.getInstance().isLoggedIn()) R.id.ordersFragment else R.id.loginFragment)
        }
        sideMenuEntry(R.id.menu_notifications) { navController.navigate(R.id.notificationsFragment) }
        sideMenuEntry(R.id.menu_subscriptions) { navController.navigate(R.id.subscriptionHomeFragment) }
        sideMenuEntry(R.id.menu_branches) { startActivity(Intent(this, BranchesActivity::class.java)) }
    }

    private fun sideMenuEntry(id: Int, open: () -> Unit) = findViewById<View>(id).setOnClickListener {
        binding.drawerLayout.closeDrawer(GravityCompat.END)
        open()
    }

    /** A refresh of the menu starts: the screen waits (the loading dialog) until it is in. */
    fun startRefresh() = showLoadingDialog()

    /** The menu is in: the wait ends and the screen shown updates from it. */
    override fun onMenuFetched() {
        dismissDialogs()
        shownScreen()?.update()
    }

    /** The brand's settings are in: the home shown loads its slides with the slider ids they bring. */
    override fun onSettingsFetched() {
        (shownScreen() as? NewMenuHomePageFragment)?.loadSlides()
    }

    /** The server's texts are in: the side menu and the screen shown say them. */
    override fun onTranslationsFetched() {
        setupTranslations()
        shownScreen()?.setupTranslations()
    }

    private fun setupTranslations() {
        AppHelpers.setTranslatedText("history_caps", "HISTORY", findViewById(R.id.orders_label))
        AppHelpers.setTranslatedText("notifications_caps", "NOTIFICATIONS", findViewById(R.id.menu_notifications))
        AppHelpers.setTranslatedText("subscriptions_caps", "SUBSCRIPTIONS", findViewById(R.id.menu_subscriptions))
        AppHelpers.setTranslatedText("branches_caps", "BRANCHES", findViewById(R.id.menu_branches))
    }

    private fun shownScreen() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager
        ?.primaryNavigationFragment as? BaseFragment

    /** A screen this one opened came back with a result: what the server says is asked again. */
    fun refreshAfterResult() = presenter.fetchLastOrder()

    override fun showCaloriesPage(page: CmsPage) = showLink(binding.caloriesPage, page)

    /** The side menu's page links (item_menu_tab_title rows that open their page). */
    override fun showCmsPages(pages: ArrayList<CmsPage>) = runOnUiThread(CartTask(this, pages, 0))

    /** The calories page's title in the current language as the side menu's calories link, which opens the page. */
    private fun showLink(view: TextView, page: CmsPage) {
        view.text = page.attributes.title.getValue(AppSettings.getInstance().getLanguage())
        view.visibility = View.VISIBLE
        view.setOnClickListener(ClickAction(this, page, 1))
    }

    /** The rating sheet for the order (DispatchRunnable 0). */
    override fun showOrderRating(orderId: String, ratings: List<Rating>) = runOnUiThread(DispatchRunnable(ArrayList(ratings), this, orderId, 0))

    override fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    /** The orders badge in the side menu: the count in the language's digits, hidden at 0. */
    override fun setOrdersCount(count: Int) {
        binding.ordersCount.text = AppConfig.localizeNumber(count.toString())
        binding.ordersCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /** The screens shown inside MainActivity (res/navigation/main_graph.xml). */
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    companion object {
        /** The destination to open over the home screen (app.ui.ScreenRouter). */
        const val EXTRA_DESTINATION = "destination"
    }
}
