package apiservice

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

/** The server's menu calls (JSON:API resources of type "menu-items"). */
interface MenuService {
    @GET("menu-categories/{category}/menu-items/{id}")
    fun getMenuItem(
        @HeaderMap params: HashMap<String, String>,
        @Path("category") categoryId: String,
        @Path("id") itemId: String,
    ): Call<ResponseBody>
}
