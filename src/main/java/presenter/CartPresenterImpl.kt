package presenter

import api.ApiClient
import api.StoreApi
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.ixravel.base.BaseActivity
import com.ixravel.cart.views.CartFragment
import com.ixravel.menu.views.MenuItemFragment
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.Store
import com.ixravel.util.handler.ErrorHandler
import core.AppConfig
import core.AppManager
import network.ApiParams
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import services.CartService

/**
 * The cart screen's logic on THE cart of AppManager: the server calculates it (promo code, campaign, Mukafa'a
 * deduction) and keeps a copy before checkout; it also gives the checkout options and the order's store.
 */
class CartPresenterImpl(val view: CartFragment) : CartPresenter {
    /** The cart's items as last loaded (reloadCart). */
    var cartItems = ArrayList<MenuItem>()

    /** The cart's rows as the customer has them (the stored cart, which the list shows once loaded). */
    private val rows get() = AppManager.getInstance().getCartItems()

    /** The notes typed on the cart rows, by position. */
    val notesByPosition = HashMap<Int, String>()

    /** The applied promo code ("" for none), kept with the cart (AppManager's coupon code), and the one being applied. */
    private val promoCode get() = AppManager.getInstance().getCouponCode().orEmpty()
    private var pendingCode = ""

    /** The last calculation's figures. */
    var subtotal = 0.0
    var discount = 0.0
    private var total = 0.0

    fun getTotal() = total

    /**
     * Loads the cart from AppManager (a CartUpdateTask runs this in the background) and shows it: the list's data
     * changes on the UI thread, with its notify, as the list reads it there.
     */
    fun reloadCart() {
        val items = rows
        view.activity?.runOnUiThread {
            cartItems = items
            view.updateCartItems(cartItems, false, false)
        }
    }

    fun removeItem(position: Int, sync: Boolean) = change(position) { cartItems.removeAt(position) }

    fun decrementQuantity(position: Int, sync: Boolean) = change(position) { cartItems[position].attributes.quantity-- }

    /** Changes the row at [position] of the cart, saves the cart and shows it ([updateCartItems] syncs it). */
    private fun change(position: Int, edit: () -> Unit) {
        if (position !in cartItems.indices) return
        // the stored cart holds the notes typed on the rows since the cart was loaded
        cartItems = rows
        edit()
        notesByPosition.clear()
        AppManager.getInstance().setCartItems(cartItems)
        view.updateCartItems(cartItems, false, false)
    }

    fun getItemPrice(item: MenuItem, position: Int) = MenuItemFragment.unitPrice(item)

    /**
     * Asks the server to calculate the cart with [campaign] (else the stored one), the applied promo code or, when
     * [applyCode], [code]. [showCoupons]: the campaigns that apply are shown too (the digital coupons).
     */
    fun calculateCart(campaign: Any?, code: String, applyCode: Boolean, showCoupons: Boolean) {
        if (applyCode) pendingCode = code
        val attributes = cartAttributes(rows, if (applyCode) code else promoCode, (campaign ?: AppManager.getInstance().getCampaign()) as Campaign?)
        send(service().calculateCart(params(), ApiClient.jsonApiBody("cart-calculations", attributes)), if (applyCode) 1 else if (showCoupons) 3 else 0)
    }

    /** Calculates the cart with [campaign]; [skipSync]: the cart was just synced (coming back from checkout). */
    fun applyCampaign(skipSync: Boolean, campaign: Campaign?) {
        AppManager.getInstance().setCoupon(campaign)
        if (!skipSync) syncCart(false)
        calculateCart(campaign, "", false, false)
    }

    fun removePromoCode() {
        AppManager.getInstance().setCouponCode(null)
        calculateCart(null, "", false, false)
    }

    /** Loads the ordering options checkout needs (scheduling days, notes) into AppManager. */
    fun loadCheckoutOptions() = ApiClient.getInstance().fetchCheckoutOptions(PresenterListener(this, 4))

    /** Refreshes the order's store from the server. */
    fun loadStore() {
        val id = AppManager.getCurrentStoreId() ?: return
        send((ApiClient.getInstance().service as StoreApi).getStore(params(), id), 5)
    }

    /** Sends the cart to the server; [checkout]: then goes on to checkout. */
    fun syncCart(checkout: Boolean) {
        val items = JSONArray()
        rows.forEachIndexed { i, it ->
            items.put(JSONObject().put("id", it.id).put("quantity", it.attributes.quantity).put("notes", notesByPosition[i]))
        }
        send(service().syncCart(params(), ApiClient.jsonApiBody("carts", JSONObject().put("items", items))), if (checkout) 7 else 6)
    }

    /** What a call of [kind] (PresenterListener) answered. */
    fun onResult(kind: Int, result: JSONObject) {
        val data = result.getJSONObject("data")
        val attributes = data.optJSONObject("attributes") ?: JSONObject()
        when (kind) {
            // the ordering options: ApiClient.fetchCheckoutOptions keeps them
            4 -> Unit
            5 -> Store.parseStore(data).let {
                AppManager.getInstance().setStore(it)
                view.updateOrderTypeLabel(it)
            }
            6 -> view.onCartItemsLoaded(attributes.optJSONArray("items")?.let { list -> ArrayList((0 until list.length()).map(list::get)) })
            7 -> {
                (view.activity as? BaseActivity)?.dismissDialogs()
                view.navigateToCheckout(true)
            }
            else -> showCalculation(kind, attributes)
        }
    }

    private fun showCalculation(kind: Int, attributes: JSONObject) {
        subtotal = attributes.optDouble("subtotal", 0.0)
        discount = attributes.optDouble("discount", 0.0)
        total = attributes.optDouble("total", 0.0)
        if (kind == 1) AppManager.getInstance().setCouponCode(pendingCode)
        if (promoCode.isNotEmpty()) view.showMessage(promoCode, AppConfig.formatPrice(discount, true, true))
        val charges = attributes.optJSONArray("charges") ?: JSONArray()
        view.showCharges(false, attributes.optDouble("delivery-charges", 0.0), attributes.optDouble("minimum-order-value-fee", 0.0),
            attributes.optDouble("tip-fee", 0.0), ArrayList((0 until charges.length()).map(charges::get)),
            attributes.optDouble("total-digital-coupons", 0.0))
        view.setTotalVatVisibility(attributes.optBoolean("vat-inclusive"), null)
        if (discount > 0) view.showMukafaaAmount(discount, true)
        if (kind == 3) {
            val coupons = attributes.optJSONArray("digital-coupons") ?: JSONArray()
            val campaigns = (0 until coupons.length()).map { gson.fromJson(coupons.get(it).toString(), Campaign::class.java) }
            view.showDigitalCoupons(campaigns.size, campaigns, false)
        }
        (view.activity as? BaseActivity)?.dismissDialogs()
    }

    /** What a call of [kind] failed with. */
    fun onFailure(kind: Int, error: Any?) {
        AppConfig.logError(error)
        (view.activity as? BaseActivity)?.dismissDialogs()
        when (kind) {
            1 -> view.showError(ErrorHandler.getErrorMessage(error, AppManager.getInstance().getTranslations("an_error_occurred"), null))
            3 -> view.showDigitalCoupons(0, emptyList<Campaign>(), true)
            0 -> view.showCharges(true, 0.0, 0.0, 0.0, ArrayList<Any>(), 0.0)
            7 -> view.navigateToCheckout(false)
        }
    }

    private fun service() = ApiClient.getInstance().service as CartService

    private fun params() = ApiParams.instance.buildParams()

    private fun send(call: Call<ResponseBody>, kind: Int) = ApiClient.getInstance().enqueue(call, PresenterListener(this, kind))

    companion object {
        private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES).create()

        /** The cart as the server calculates (and orders) it: [items] at their unit prices, order type, store, [code], [campaign], Mukafa'a. */
        @JvmStatic
        fun cartAttributes(items: List<MenuItem>, code: String?, campaign: Campaign?): JSONObject {
            val list = JSONArray()
            items.forEach { list.put(JSONObject().put("id", it.id).put("quantity", it.attributes.quantity).put("price", MenuItemFragment.unitPrice(it))) }
            return JSONObject().put("items", list).put("order-type", AppManager.getInstance().getOrderType().name)
                .put("store", AppManager.getCurrentStoreId()).put("promo-code", code).put("campaign", campaign?.id)
                .put("mukafaa-amount", AppManager.getInstance().preferences.getFloat("MukafaaTransactionAmount", 0f).coerceAtLeast(0f))
        }
    }
}
