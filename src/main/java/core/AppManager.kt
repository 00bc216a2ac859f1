package core

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import json.GsonProvider
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.Address
import com.ixravel.solosdk.api.models.objects.BusinessSettings
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.Country
import com.ixravel.solosdk.api.models.objects.Menu
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderDetails
import com.ixravel.solosdk.api.models.objects.OrderSettings
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Store
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar
import org.json.JSONArray
import org.json.JSONObject
import settings.ReportManager
import java.util.Locale

/** The app's state: what the user chose, kept in the app's SharedPreferences. */
class AppManager private constructor(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The store the order goes to, or null before one is chosen. */
    fun getOrderStore() = load(KEY_STORE, Store::class.java)

    /** The chosen store; before one is chosen, a store with default attributes. */
    fun getStore(): Store = getOrderStore() ?: Store()

    fun setStore(store: Store?) {
        save(KEY_STORE, store)
        preferences.edit().putString(KEY_STORE_ID, store?.id).apply()
    }

    /** The server's text for key (its translations, kept under "Translations"), or the key itself. */
    fun getTranslations(key: String): String = getTranslations(key, key)

    /** The server's text for key, or the given default. */
    fun getTranslations(key: String, default: String): String =
        JSONObject(preferences.getString(KEY_TRANSLATIONS, null) ?: "{}").optString(key, default)

    /** Keeps the server's texts ([translations]: key → text) for getTranslations. */
    fun setTranslations(translations: JSONObject) = preferences.edit().putString(KEY_TRANSLATIONS, translations.toString()).apply()

    private val defaultApiBaseUrl = context.getString(R.string.api_base_url)

    /** The server's base URL: the preference [KEY_API_BASE_URL], else the string resource api_base_url. */
    fun getApiBaseUrl(): String = preferences.getString(KEY_API_BASE_URL, null) ?: defaultApiBaseUrl

    /** Keeps the server's answer to the sign-in as the user's session (prefs "LoginResponse"). */
    fun saveLoginResponse(json: String) {
        preferences.edit().putString(KEY_LOGIN_RESPONSE, json).apply()
    }

    companion object {
        private const val PREFERENCES = "AppManager"
        private const val KEY_STORE = "Store"
        private const val KEY_STORE_ID = "StoreId"
        private const val KEY_TRANSLATIONS = "Translations"
        private const val KEY_CART = "CartItems"
        /** The setting that points the app at its server (the tests and the start command: the backend stand-in). */
        const val KEY_API_BASE_URL = "ApiBaseUrl"
        const val KEY_LOGIN_RESPONSE = "LoginResponse"
        /** The delivery address as text and its position, as the address screens save them. */
        const val KEY_DELIVERY_ADDRESS = "OrderDeliveryAddress"
        const val KEY_DELIVERY_AREA = "OrderDeliveryArea"
        private var instance: AppManager? = null

        @JvmStatic
        fun init(context: Context) {
            instance = AppManager(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): AppManager = instance!!

        /** The id of the store the order goes to, or null. */
        @JvmStatic
        fun getCurrentStoreId() = getInstance().preferences.getString(KEY_STORE_ID, null)
    }

    /** The value saved under [key] as JSON, or null (a platform type: the callers test it for null). */
    private fun <T> load(key: String, type: Class<T>) = GsonProvider.getGson().fromJson(preferences.getString(key, null), type)

    /** Saves [value] under [key] as JSON; null removes it. */
    private fun save(key: String, value: Any?) =
        preferences.edit().putString(key, value?.let { GsonProvider.getGson().toJson(it) }).apply()

    /** The brand's settings as last fetched (prefs "BusinessSettings"), else the defaults. */
    fun getBusinessSettings(): BusinessSettings = load("BusinessSettings", BusinessSettings::class.java) ?: BusinessSettings()

    /** Keeps the brand's settings from the server's attributes ({"menu-only": …, "otp-length": …}). */
    fun setBusinessSettings(attributes: String) = save("BusinessSettings", BusinessSettings().also {
        it.attributes = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES).create()
            .fromJson(attributes, BusinessSettings.Attributes::class.java)
    })

    /** The brand's ordering settings (prefs "OrderSettings"), else the defaults. */
    fun getOrderSettings(): OrderSettings = load("OrderSettings", OrderSettings::class.java) ?: OrderSettings()

    fun setOrderSettings(settings: OrderSettings?) = save("OrderSettings", settings)

    val appSettings get() = getOrderSettings()

    /** The brand's country (prefs "Country"), else one without a currency. */
    fun getCountry(): Country = load("Country", Country::class.java) ?: Country()

    /** The cart: the menu items the customer added, each with its quantity, picks and notes (prefs "CartItems"). */
    fun getCartItems(): ArrayList<MenuItem> =
        load(KEY_CART, Array<MenuItem>::class.java)?.toCollection(ArrayList()) ?: ArrayList()

    /** Puts [items] in the cart (prefs "CartItems"). */
    fun setCartItems(items: List<MenuItem>) = save(KEY_CART, items)

    /** How many items the cart holds, counting each item's quantity. */
    fun getCartItemCount(): Int = getCartItems().sumOf { it.attributes.quantity }

    fun getCartNotes(): String = preferences.getString("CartNotes", null) ?: ""

    fun setCartNotes(notes: String) = preferences.edit().putString("CartNotes", notes).apply()

    /** The items the checkout goes through (prefs "CheckoutItems"). */
    fun setCheckoutItems(items: List<MenuItem>) = save("CheckoutItems", items)

    fun getCheckoutItems(): ArrayList<MenuItem> =
        load("CheckoutItems", Array<MenuItem>::class.java)?.toCollection(ArrayList()) ?: ArrayList()

    fun getOrderType(): OrderType =
        OrderType.valueOf(preferences.getString("OrderType", null) ?: OrderType.NONE.name)

    fun setOrderType(type: OrderType?) = preferences.edit().putString("OrderType", type?.name).apply()

    /** The customer's saved address the order is delivered to, or null. */
    fun getOrderAddress() = load("OrderAddress", Address::class.java)

    /** The delivery address typed or picked on the map (text), or null. */
    fun getOrderDeliveryAddress() = preferences.getString(KEY_DELIVERY_ADDRESS, null)

    /** The delivery position, or null when none was picked. */
    fun latitude() = preferences.getString("OrderDeliveryLatitude", null)

    fun longitude() = preferences.getString("OrderDeliveryLongitude", null)

    /** Keeps the delivery position picked on the map, and as the delivery address's text (the point itself). */
    fun setDeliveryLocation(latitude: Double, longitude: Double) = preferences.edit()
        .putString("OrderDeliveryLatitude", latitude.toString()).putString("OrderDeliveryLongitude", longitude.toString())
        .putString(KEY_DELIVERY_ADDRESS, "$latitude, $longitude").apply()

    /** The store the items are checked against (CartTask: modifiers offered at it). */
    val selectedLocation get() = getOrderStore()

    fun getBranchId(): String = getCurrentStoreId() ?: ""

    /** The order is scheduled for later. */
    fun isScheduled(): Boolean = preferences.getBoolean("Scheduled", false)

    /** When the scheduled order is for (ISO instant, UTC), or null; [setScheduled] with null: as soon as possible. */
    fun getScheduledAt(): String? = preferences.getString("ScheduledAt", null)

    fun setScheduled(at: String?) = preferences.edit().putBoolean("Scheduled", at != null).putString("ScheduledAt", at).apply()

    fun setShouldRequestLocation(request: Boolean) = preferences.edit().putBoolean("ShouldRequestLocation", request).apply()

    fun hasDifferentMenus(): Boolean = getBusinessSettings().attributes.differentMenus

    /** The menu of the chosen store and order type (prefs "CurrentMenu"). */
    fun getCurrentMenu(): Menu = load("CurrentMenu", Menu::class.java) ?: Menu()

    private var pendingMenuCategory: MenuCategory? = null
    private var pendingMenuItem: MenuItem? = null

    /** The category and item a link asked to open, kept until the home page opens them. */
    fun getPendingMenuCategory() = pendingMenuCategory

    fun setPendingMenuCategory(category: MenuCategory?) {
        pendingMenuCategory = category
    }

    fun getPendingMenuItem() = pendingMenuItem

    fun setPendingMenuItem(item: MenuItem?) {
        pendingMenuItem = item
    }

    private var pendingNavigation: Any? = null

    /** A screen to open once the home page is ready, or null. */
    fun getPendingNavigation() = pendingNavigation

    fun setPendingNavigation(navigation: Any?) {
        pendingNavigation = navigation
    }

    /** The intent the main screen was started with (its deep link), set by MainActivity. */
    var startIntent: Intent? = null

    fun initIntent() = startIntent

    /** The campaign (coupon) applied to the cart, or null. */
    fun getCampaign() = load("Coupon", Campaign::class.java)

    fun setCoupon(campaign: Campaign?) = save("Coupon", campaign)

    fun setCouponCode(code: String?) = save("CouponCode", code)

    /** The promo code applied to the cart, or null. */
    fun getCouponCode() = load("CouponCode", String::class.java)

    /** The discount applied to the cart, or null. */
    fun getAppliedDiscount() = load("Discount", Any::class.java)

    fun setDiscount(discount: Any?) = save("Discount", discount)

    fun setDiscountCode(code: String?) = save("DiscountCode", code)

    /** The promotion (a campaign) applied to the cart, or null. */
    fun getPromotion() = load("Promotion", Campaign::class.java)

    fun setPromotion(campaign: Campaign?) = save("Promotion", campaign)

    fun setPromotionCode(code: String?) = save("PromotionCode", code)

    fun setPromotionDiscount(discount: Any?) = save("PromotionDiscount", discount)

    fun setPromotionItems(items: List<MenuItem>?) = save("PromotionItems", items)

    /** The menu item an "item" promotion gives, and the reward (and its item) applied to the cart. */
    val campaignPromotionMenuItem get() = load("PromotionMenuItem", MenuItem::class.java)

    val appliedReward get() = load("Reward", Any::class.java)

    val appliedRewardItem get() = load("RewardItem", MenuItem::class.java)

    /** The customer's car for curbside pickup, or null. */
    fun getCustomerCar() = load("CustomerCar", CustomerCar::class.java)

    fun curbsideInfo() = getCustomerCar()

    fun setCurbsideInfo(car: CustomerCar?) = save("CustomerCar", car)

    fun getDineInTableNumber(): String = preferences.getString("DineInTableNumber", null) ?: ""

    fun setDineInTableNumber(number: String) = preferences.edit().putString("DineInTableNumber", number).apply()

    /** The brand's colour as "#RRGGBB". */
    fun getPrimaryColor(): String = String.format("#%06X", ContextCompat.getColor(context, R.color.colorPrimary) and 0xFFFFFF)

    /** An order being changed after it was placed (paid now or prepaid), or null. */
    fun getCurrentOrder() = load("CurrentOrder", OrderDetails::class.java)

    fun getPrepaidOrder() = load("PrepaidOrder", OrderDetails::class.java)

    fun editMenuItem(item: MenuItem) = edit("CurrentOrder", item)

    fun editPrepaidMenuItem(item: MenuItem) = edit("PrepaidOrder", item)

    /** Replaces the item with [item]'s id in the order saved under [key]. */
    private fun edit(key: String, item: MenuItem) {
        val order = load(key, OrderDetails::class.java) ?: return
        order.attributes.items = order.attributes.items.map { if (it.id == item.id) item else it }
        save(key, order)
    }

    /** The push token registered with the server for this device, or null. */
    fun getStoredToken(): String? = preferences.getString(ReportManager.KEY_PUSH_TOKEN, null)

    fun clearStoredToken() = preferences.edit().remove(ReportManager.KEY_PUSH_TOKEN).apply()

    /** Forgets the signed-in customer: the session, the customer and their addresses and car. */
    fun clearUserData() = preferences.edit().remove(KEY_LOGIN_RESPONSE).remove(ReportManager.KEY_CUSTOMER)
        .remove("OrderAddress").remove("CustomerCar").apply()

    /** Keeps the set of ids (prefs "IdSet"). */
    fun saveIdSet(ids: HashSet<String>) = preferences.edit().putStringSet("IdSet", ids).apply()

    /** The key of the concept (sub-brand) the customer chose. */
    fun getConceptKey(): String = preferences.getString("ConceptKey", null) ?: ""

    private val currentState = Bundle()

    /** The state the host screens re-apply (ActivityDialogAction 22/23); nothing writes it. */
    fun getCurrentState(): Bundle = currentState

    /** The application context the app state was made with (for code that holds none, e.g. app.ui.ScreenRouter). */
    val context: Context = context

    /** The colour that marks surcharges, as "#RRGGBB" (the theme's accent). */
    fun getHighlightColor(): String =
        String.format("#%06X", ContextCompat.getColor(context, R.color.colorAccent) and 0xFFFFFF)

    /** The locale of the app's language setting (e.g. "ar-kw" gives country KW). */
    fun getLocale(): Locale = Locale.forLanguageTag(AppSettings.getInstance().getLanguage())

    /** The ids of the orders the customer has rated (prefs "ratings_order_ids", a JSON array). */
    fun getRatedOrderIds(): Set<String> = JSONArray(preferences.getString("ratings_order_ids", null) ?: "[]")
        .let { ids -> (0 until ids.length()).map(ids::getString).toSet() }

    fun addRatedOrderId(orderId: String) =
        preferences.edit().putString("ratings_order_ids", JSONArray(getRatedOrderIds() + orderId).toString()).apply()
}
