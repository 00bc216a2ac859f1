package services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

/** The server's content calls: the brand's pages, and a slider of the home screen (JSON:API resources of type "slides"). */
interface ContentService {
    /** The brand's content pages (JSON:API resources of type "cms-pages"), the side menu's links. */
    @GET("cms-pages")
    fun getCmsPages(@HeaderMap params: HashMap<String, String>): Call<ResponseBody>

    @GET("sliders/{id}/slides")
    fun getSlider(@Path("id") sliderId: String?, @HeaderMap params: HashMap<String, String>): Call<ResponseBody>
}
