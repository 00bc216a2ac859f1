package api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's store calls (JSON:API resources of type "stores"). */
interface StoreApi {
    /** One page of the store list (pages from 1), with the stores' facilities as "included" and meta.pagination. */
    @GET("stores")
    fun getStores(
        @HeaderMap params: HashMap<String, String>,
        @Query("page[number]") page: Int,
    ): Call<ResponseBody>

    /** One store, as {"data": store}. */
    @GET("stores/{id}")
    fun getStore(@HeaderMap params: HashMap<String, String>, @Path("id") id: String): Call<ResponseBody>
}
