/*
 * Models card details decoded from JSON, with @SerialName mapping snake_case keys; every field
 * defaults to null, so absent keys decode to null, and @Parcelize lets instances pass between
 * Android components.
 */
package com.peldalio.shared.datasource.network.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CardTokenData(
    val bin: String? = null,
    val brand: String? = null,
    @SerialName(value = "card_holder_name")
    val cardHolderName: String? = null,
    val country: String? = null,
    @SerialName(value = "expiry_month")
    val expiryMonth: String? = null,
    @SerialName(value = "expiry_year")
    val expiryYear: String? = null,
    val issuer: String? = null,
    @SerialName(value = "last_4")
    val last4: String? = null,
    val logo: String? = null,
    @SerialName("payment_methods")
    val paymentMethods: List<String>? = null,
    @SerialName(value = "requires_cvv")
    val requiresCvv: Boolean? = null,
) : Parcelable
