package services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

/** The server's calls on a customer ("customers" and the resources under it). */
interface CustomerService {
    @GET("customers/{id}")
    fun getCustomer(@HeaderMap params: HashMap<String, String>, @Path("id") id: String?): Call<ResponseBody>

    @GET("customers/{id}/addresses/{address}")
    fun getAddress(@HeaderMap params: HashMap<String, String>, @Path("id") id: String?, @Path("address") address: String?): Call<ResponseBody>

    /** The payment cards the customer saved. */
    @GET("customers/{id}/cards")
    fun getCards(@HeaderMap params: HashMap<String, String>, @Path("id") id: String?): Call<ResponseBody>

    /** The cars the customer keeps for curbside pickup. */
    @GET("customers/{id}/cars")
    fun getCars(@HeaderMap params: HashMap<String, String>, @Path("id") id: String?): Call<ResponseBody>

    @DELETE("customers/{id}/cards/{card}")
    fun deleteCard(@HeaderMap params: HashMap<String, String>, @Path("id") id: String?, @Path("card") card: String?): Call<ResponseBody>
}
