package apiservice

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's menu calls (JSON:API resources of type "menu-categories" and "menu-items"). */
interface MenuService {
    @GET("menu-categories/{category}/menu-items/{id}")
    fun getMenuItem(
        @HeaderMap params: HashMap<String, String>,
        @Path("category") categoryId: String,
        @Path("id") itemId: String,
    ): Call<ResponseBody>

    /** The menu of the store [storeId] (all stores' menu when null): its categories, then its items. */
    @GET("menu-categories")
    fun getMenuCategories(@HeaderMap params: HashMap<String, String>, @Query("filter[store]") storeId: String?): Call<ResponseBody>

    @GET("menu-items")
    fun getMenuItems(@HeaderMap params: HashMap<String, String>, @Query("filter[store]") storeId: String?): Call<ResponseBody>

    @GET("menu-items/{id}")
    fun getMenuItemById(@HeaderMap params: HashMap<String, String>, @Path("id") itemId: String): Call<ResponseBody>

    /** The home screen's "popular now": the menu items ordered most. */
    @GET("home-items")
    fun getHomeItems(@HeaderMap params: HashMap<String, String>, @Query("filter[store]") branchId: String?): Call<ResponseBody>

    @GET("customers/{id}/favorites")
    fun getFavorites(
        @HeaderMap params: HashMap<String, String>, @Path("id") customerId: String, @Query("page[number]") page: Int,
    ): Call<ResponseBody>

    /** "Order again": the items of the customer's orders, newest first. */
    @GET("customers/{id}/order-items")
    fun getOrderedItems(@HeaderMap params: HashMap<String, String>, @Path("id") customerId: String): Call<ResponseBody>
}
