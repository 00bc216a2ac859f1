package app.cart.tasks

import api.ApiClient
import apiservice.MenuService
import app.relay.ResultHandler
import com.ixravel.solosdk.api.models.objects.OrderHistory
import com.ixravel.solosdk.api.models.objects.Rating
import core.AppConfig
import core.AppManager
import endpoints.OrderApi
import network.ApiParams
import services.ContentService

/** The main screen's presenter: the customer's last order and what it can be rated on, and the side menu's pages. */
class MainPresenter(val activity: MainView) {
    val ratings = ArrayList<Rating>()
    var order: OrderHistory? = null

    /**
     * Asks for the customer's latest order: ApiResponseCallback 2 follows it up (tracking or the rating prompt),
     * and the count of all orders fills the orders badge.
     */
    fun fetchLastOrder() {
        val client = ApiClient.getInstance()
        val api = client.service as OrderApi
        client.enqueue(api.getOrders(ApiParams.instance.buildParams(), 1), ApiResponseCallback(this, 2))
        client.enqueue(api.getOrders(ApiParams.instance.buildParams(), 1), ApiResponseCallback(this, 5))
    }

    /**
     * Asks for the brand's settings, which the client keeps for AppManager.getBusinessSettings (home, cart) and whose
     * slider ids the home's slides then load with, its ordering options (AppManager's order settings), which the cart
     * reads as it sets up its notes and schedule, and the app's texts (AppManager's translations), which the screen
     * then shows.
     */
    fun fetchSettings() {
        val kept = object : ResultHandler {
            override fun onSuccess(result: Any?) {}

            override fun onError(error: Any?) = AppConfig.logError(error)
        }
        ApiClient.getSettingsClient().fetchSettings(object : ResultHandler by kept {
            override fun onSuccess(result: Any?) = activity.onSettingsFetched()
        })
        ApiClient.getInstance().fetchCheckoutOptions(kept)
        ApiClient.getInstance().fetchTranslations(object : ResultHandler by kept {
            override fun onSuccess(result: Any?) = activity.onTranslationsFetched()
        })
    }

    /** Asks for the brand's content pages: ApiResponseCallback 1 puts them in the side menu. */
    fun fetchCmsPages() {
        val client = ApiClient.getInstance()
        client.enqueue((client.service as ContentService).getCmsPages(ApiParams.instance.buildParams()), ApiResponseCallback(this, 1))
    }

    /** Asks for the chosen store's menu again (its store or order type changed); the screen hears when it is in. */
    fun fetchMenu() {
        val client = ApiClient.getInstance()
        client.enqueue((client.service as MenuService).getMenuCategories(ApiParams.instance.buildParams(),
            AppManager.getCurrentStoreId()), object : ResultHandler {
            override fun onSuccess(result: Any?) = activity.onMenuFetched()

            override fun onError(error: Any?) = activity.onMenuFetched()
        })
    }
}
