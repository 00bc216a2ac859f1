/*
 * Robolectric tests of the payment and embed-style models' kotlinx.serialization and Parcelable
 * round trips. assertJson encodes a value, compares the JSON's key set with the expected serial
 * names, decodes the text back, and returns each field as text for further checks. The sample
 * values are shared by the JSON tests and the parcel test, so both cover the same data.
 */
package com.peldalio.shared.datasource.network.model

import android.os.Parcel
import android.os.Parcelable
import com.peldalio.sdk.android.model.embed.EmbedButtonViewStyle
import com.peldalio.sdk.android.model.embed.EmbedInputViewStyle
import com.peldalio.shared.datasource.network.model.customfields.CustomFieldValue
import com.peldalio.shared.datasource.network.model.payment.CardTokenData
import com.peldalio.shared.datasource.network.model.payment.NativePayData
import com.peldalio.shared.datasource.network.model.vault.VaultData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentModelsTest {
    private val vault = VaultData("411111", "1111", "VISA", "Ada", "2030", "07", true, "at", "ct", "123", false, "fp")
    private val token = CardTokenData("411111", "VISA", "Ada", "US", "07", "2030", "Bank", "1111", "logo.png",
        listOf("card"), true)
    private val googlePay = NativePayData.GooglePay("US", "gw", "USD", 9.5, "gm", "m", "Shop")
    private val applePay = NativePayData.ApplePayData("US", "m", "USD", listOf("US"), 9.5, listOf("visa"), "id", listOf("3DS"))
    private val input = EmbedInputViewStyle("40px", "4px", "#fff", "4px", "none", "solid", "#000", "1px", "#111",
        "Sans", "400", "14px", "auto", "20px")
    private val button = EmbedButtonViewStyle("#fff", "Sans", "700", "16px", "auto", "20px", "uppercase", "1px",
        "#00f", "8px", "4px", "none", "solid", "#000", "1px")

    /** Encodes [value], checks the JSON's keys, and decodes it back to an equal value. */
    private fun <T> assertJson(serializer: KSerializer<T>, value: T, vararg keys: String): Map<String, String> {
        // The default Json configuration is used for both directions.
        val json = Json.encodeToString(serializer, value)
        val fields = Json.parseToJsonElement(json).jsonObject
        // Comparing whole key sets catches a renamed field as well as an extra or missing one.
        assertEquals(keys.toSet(), fields.keys)
        assertEquals(value, Json.decodeFromString(serializer, json))
        // Values come back as JSON text with outer quotes trimmed, e.g. "google_pay" becomes
        // google_pay and 9.5 stays 9.5.
        return fields.mapValues { it.value.toString().trim('"') }
    }

    @Test
    fun modelsUseTheirSerialNamesBothWays() {
        assertJson(VaultData.serializer(), vault, "first_six_digits", "last_four_digits", "card_scheme",
            "card_holder_name", "expiry_year", "expiry_month", "is_live", "access_token", "card_token", "cvv",
            "save_card", "fingerprint")
        assertJson(CardTokenData.serializer(), token, "bin", "brand", "card_holder_name", "country", "expiry_month",
            "expiry_year", "issuer", "last_4", "logo", "payment_methods", "requires_cvv")
        val google = assertJson(NativePayData.serializer(), googlePay, "type", "country_code", "gateway",
            "currency_code", "amount", "gateway_merchant_id", "merchant_id", "merchant_name")
        // The sealed type's subclass is written under the key type.
        assertEquals("google_pay", google["type"])
        val apple = assertJson(NativePayData.serializer(), applePay, "type", "country_code", "merchant_id",
            "currency_code", "supported_regions", "amount", "supported_networks", "method_id", "merchant_capabilities")
        assertEquals("apple_pay", apple["type"])
        assertJson(EmbedInputViewStyle.serializer(), input, "height", "padding", "background", "borderRadius",
            "boxShadow", "borderStyle", "borderColor", "borderWidth", "color", "fontFamily", "fontWeight", "fontSize",
            "fontSmoothing", "lineHeight")
        assertJson(EmbedButtonViewStyle.serializer(), button, "color", "fontFamily", "fontWeight", "fontSize",
            "fontSmoothing", "lineHeight", "textTransform", "letterSpacing", "background", "padding", "borderRadius",
            "boxShadow", "borderStyle", "borderColor", "borderWidth")
    }

    @Test
    fun missingKeysDecodeToNull() {
        // With only the discriminator given, the result equals ApplePayData built from its
        // defaults.
        assertEquals(NativePayData.ApplePayData(), Json.decodeFromString(NativePayData.serializer(), """{"type":"apple_pay"}"""))
        // VaultData has no discriminator; cvv alone decodes and the other fields take their
        // constructor defaults.
        assertEquals(VaultData(cvv = "1"), Json.decodeFromString(VaultData.serializer(), """{"cvv":"1"}"""))
    }

    @Test
    fun customFieldValuesAreTaggedWithTheirClassName() {
        // Each expected tag is the qualified name of CustomFieldValue, a dot, and the subclass
        // name.
        val prefix = CustomFieldValue::class.qualifiedName
        listOf(CustomFieldValue.StringValue("a") to "StringValue", CustomFieldValue.IntValue(1) to "IntValue",
            CustomFieldValue.DoubleValue(1.5) to "DoubleValue", CustomFieldValue.FloatValue(2.5f) to "FloatValue",
            CustomFieldValue.BooleanValue(true) to "BooleanValue").forEach { (value, name) ->
            assertEquals("$prefix.$name", assertJson(CustomFieldValue.serializer(), value, "type", "value")["type"])
        }
    }

    @Test
    fun parcelsRoundTrip() {
        // EmbedInputViewStyle(height = "1px") adds a value whose other fields keep their defaults.
        listOf(vault, token, googlePay, applePay, input, button, EmbedInputViewStyle(height = "1px")).forEach {
            val parcel = Parcel.obtain()
            // writeParcelable records the class before the fields, and readParcelable finds it
            // through the given class loader.
            parcel.writeParcelable(it, 0)
            // Writing leaves the position at the end, so it is rewound to 0 before reading.
            parcel.setDataPosition(0)
            assertEquals(it, parcel.readParcelable<Parcelable>(javaClass.classLoader))
            // recycle returns the parcel to the pool.
            parcel.recycle()
        }
    }
}
