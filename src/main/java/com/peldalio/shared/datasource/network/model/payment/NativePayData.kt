/*
 * Models wallet payment parameters that kotlinx.serialization decodes polymorphically, choosing a
 * subclass by its serial name, and that Android can pass between components as Parcelable. Every
 * field is nullable and defaults to null, so JSON with missing keys still decodes.
 */
package com.peldalio.shared.datasource.network.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class NativePayData : Parcelable {

    /**
     * Selected when the discriminator value is "google_pay".
     */
    @Serializable
    @SerialName("google_pay")
    @Parcelize
    data class GooglePay(
        @SerialName("country_code") val countryCode: String? = null,
        @SerialName("gateway") val gateway: String? = null,
        @SerialName("currency_code") val currencyCode: String? = null,
        @SerialName("amount") val amount: Double? = null,
        @SerialName("gateway_merchant_id") val gatewayMerchantID: String? = null,
        @SerialName("merchant_id") val merchantId: String? = null,
        @SerialName("merchant_name") val merchantName: String? = null
    ) : NativePayData()

    /**
     * Selected by "apple_pay"; a null list means the key was absent, unlike an empty list.
     */
    @Serializable
    @SerialName("apple_pay")
    @Parcelize
    @Suppress("ConstructorParameterNaming")
    data class ApplePayData(
        @SerialName("country_code") val countryCode: String? = null,
        @SerialName("merchant_id") val merchantId: String? = null,
        @SerialName("currency_code") val currencyCode: String? = null,
        @SerialName("supported_regions") val supportedRegions: List<String>? = null,
        @SerialName("amount") val amount: Double? = null,
        @SerialName("supported_networks") val supportedNetworks: List<String>? = null,
        @SerialName("method_id") val methodID: String? = null,
        @SerialName("merchant_capabilities") val merchantCapabilities: List<String>? = null
    ) : NativePayData()
}
