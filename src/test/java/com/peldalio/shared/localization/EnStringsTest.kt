/*
 * Checks that each formatted message in the English strings puts its arguments into the sentence
 * exactly as they are passed, with no reformatting.
 */
package com.peldalio.shared.localization

import org.junit.Assert.assertEquals
import org.junit.Test

class EnStringsTest {
    @Test
    fun formattedMessagesCarryTheirArguments() {
        // Typed as the Strings interface, so each call goes through the interface that callers use
        // rather than through EnStrings directly.
        val strings: Strings = EnStrings()
        // The allowed lengths arrive already joined ("16, 19"), and the expected text shows them
        // inserted word for word.
        assertEquals("The length of the input text (15) does not match the allowed lengths: 16, 19.",
            strings.input_length_error("15", "16, 19"))
        assertEquals("The value of the input (13) is outside the allowed range: 1..12.",
            strings.input_range_error("13", "1..12"))
        assertEquals("CVV is invalid", strings.invalid_field("CVV"))
        assertEquals("cvv, expiry_month is required", strings.missing_fields("cvv, expiry_month"))
        assertEquals("Redundant: pin", strings.redundant_fields("pin"))
        assertEquals("Method type BANK is not supported in payment intents.", strings.unsupported_payment_intent_method("BANK"))
        assertEquals("Method type CARD is not supported in payout intents.", strings.unsupported_payout_intent_method("CARD"))
        assertEquals("Unknown type: x", strings.unknown_type("x"))
        assertEquals("Validator does not exist for type: iban", strings.validator_not_exist("iban"))
    }
}
