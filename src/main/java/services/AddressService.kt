/*
 * Declares the Retrofit DELETE that removes one saved address of a customer, with both ids filled
 * into the path and the headers taken from a map.
 */
package services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.HeaderMap
import retrofit2.http.Path

/** The server's calls on a customer's saved addresses. */
interface AddressService {
    @DELETE("customers/{customer}/addresses/{id}")
    fun deleteAddress(
        @HeaderMap params: HashMap<String, String>, @Path("customer") customerId: String, @Path("id") addressId: String,
    ): Call<ResponseBody>
}
