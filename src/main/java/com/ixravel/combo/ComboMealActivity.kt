package com.ixravel.combo

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import api.ApiClient
import apiservice.MenuService
import app.combo.menu.ComboItemFragment
import app.combo.menu.ComboSelectionState
import app.relay.ResultHandler
import cart.CartUtils
import com.ixravel.R
import com.ixravel.base.BaseActivity
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.MenuItemComponents
import com.ixravel.solosdk.api.models.objects.ModifierItem
import com.ixravel.util.handler.ErrorHandler
import core.AppConfig
import core.AppManager
import helpers.AppHelpers
import menu.MenuCategoryController
import menu.MenuView
import network.ApiParams
import org.json.JSONObject
import pages.ComboPage

/**
 * The combo meal builder, opened with the extras menu_category_id and menu_item_id. It loads the item from the
 * server, then pages through its sizes (when it has any) and each component of the combo for the chosen size;
 * [selectionState] keeps the picks, the quantity, the price and the Next button in step. Next on the last page
 * checks every component's minimum extras, puts the combo in the cart and closes the screen with RESULT_OK.
 */
class ComboMealActivity : BaseActivity() {
    /** The screen's views. */
    class Binding(activity: Activity) {
        val viewPager: ViewPager2 = activity.findViewById(R.id.view_pager)
        val decreaseButton: AppCompatImageButton = activity.findViewById(R.id.decrease_button)
        val increaseButton: AppCompatImageButton = activity.findViewById(R.id.increase_button)
        val quantityText: TextView = activity.findViewById(R.id.quantity_text)
        val nextButton: Button = activity.findViewById(R.id.next_button)
    }

    var binding: Binding? = null
    var selectionState: ComboSelectionState? = null
    var menuItem: MenuItem? = null
    var pages: List<ComboPage> = emptyList()
    /** The price of the combo times its quantity, as last calculated. */
    var totalPrice = 0.0
    /** The combo item as the menu rows of its own modifier groups reach it; a pick there reprices the combo. */
    val menuPresenter = MenuCategoryController(object : MenuView {
        override fun onItemUpdated(item: MenuItem) {
            selectionState?.calculatePrice(item, -1)
        }

        override fun setupTranslations() {}

        override fun setupViews() {}

        override fun setupFonts() {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_combo_meal)
        val binding = Binding(this).also { binding = it }
        ComboSelectionState(this)
        AppHelpers.setTranslatedText("next", "Next", binding.nextButton)
        binding.decreaseButton.setOnClickListener { selectionState?.changeQuantity(false) }
        binding.increaseButton.setOnClickListener { selectionState?.changeQuantity(true) }
        binding.nextButton.setOnClickListener { next() }
        // pages change through Next only, so each is checked before the next one shows
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showPage(position)
        })
        disableNext()
        showLoadingDialog()
        val client = ApiClient.getInstance()
        val call = (client.service as MenuService).getMenuItem(ApiParams.instance.buildParams(),
            intent.getStringExtra("menu_category_id") ?: "", intent.getStringExtra("menu_item_id") ?: "")
        client.enqueue(call, object : ResultHandler {
            override fun onSuccess(result: Any?) {
                val data = (result as? JSONObject)?.optJSONObject("data") ?: return onError(result)
                dismissDialogs()
                show(MenuItem.parse(data))
            }

            override fun onError(error: Any?) {
                dismissDialogs()
                showError(ErrorHandler.getErrorMessage(error, AppManager.getInstance().getTranslations("an_error_occurred"), null))
            }
        })
    }

    private fun show(item: MenuItem) {
        item.attributes.quantity = 1
        menuItem = item
        menuPresenter.menuItem = item
        selectionState!!.menuItem = item
        showPages(item.sizes.modifierItems.indexOfFirst { it.attributes.isSelected }.coerceAtLeast(0))
        // at quantity 1 this only sets up the stepper and the price
        selectionState!!.changeQuantity(false)
    }

    /** Pages: the sizes when the item has any, then each component of the combo for size [sizeIndex]. */
    private fun showPages(sizeIndex: Int) {
        val item = menuItem ?: return
        val components = item.combo.getOrNull(sizeIndex)?.components.orEmpty()
        @Suppress("UNCHECKED_CAST")
        val byIndex = selectionState!!.componentsByIndex as HashMap<Int, MenuItemComponents>
        byIndex.clear()
        components.forEachIndexed { index, component -> byIndex[index] = component }
        val sizes = if (AppHelpers.sizeCount(item) > 0) listOf(ComboPage(ComboPage.SIZES)) else emptyList()
        pages = sizes + components.indices.map { ComboPage(it) }
        val pager = binding!!.viewPager
        val current = pager.currentItem
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size

            override fun createFragment(position: Int) = ComboItemFragment().also {
                it.arguments = Bundle().apply { putInt("page", position) }
                pages[position].fragment = it
            }
        }
        pager.setCurrentItem(current, false)
    }

    /** A page came into view: it shows the current price, and Next opens once the page has a pick. */
    private fun showPage(position: Int) {
        val page = pages.getOrNull(position) ?: return
        (page.fragment as? ComboItemFragment)?.binding?.priceText?.text = AppConfig.formatPrice(totalPrice)
        disableNext()
        if (page.component == ComboPage.SIZES) selectionState!!.notifySelectedSize {}
        else selectionState!!.notifySelectedComponent(page.component) {}
    }

    /** Picks [size] (one at a time); the component pages follow the combo of that size. */
    fun selectSize(size: ModifierItem) {
        val item = menuItem ?: return
        item.sizes.modifierItems.forEach { it.attributes.isSelected = it === size }
        selectionState!!.notifySelectedSize { showPages(it) }
        selectionState!!.calculatePrice(item, -1)
    }

    /** A card of component page [index] was picked. */
    fun onComponentSelected(index: Int) {
        selectionState!!.notifySelectedComponent(index) {}
        selectionState!!.calculatePrice(menuItem!!, -1)
        (pages.getOrNull(binding!!.viewPager.currentItem)?.fragment as? ComboItemFragment)?.showGroups()
    }

    private fun next() {
        val state = selectionState ?: return
        val pager = binding!!.viewPager
        val page = pages.getOrNull(pager.currentItem) ?: return
        if (page.component != ComboPage.SIZES && !state.validateComponent(page.component)) return
        if (pager.currentItem < pages.size - 1) {
            pager.currentItem = pager.currentItem + 1
        } else if (!ComboSelectionState.checkMinimumExtras(state)) {
            val item = menuItem!!
            CartUtils.addToCart(this, item, null, state.calculatePrice(item, -1), item.attributes.quantity)
            setResult(RESULT_OK)
            finish()
        }
    }

    fun enableNext() {
        binding?.nextButton?.isEnabled = true
    }

    fun disableNext() {
        binding?.nextButton?.isEnabled = false
    }

    fun showError(message: String) = showAlertDialog("", message)
}
