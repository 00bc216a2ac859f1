/*
 * Supplies the English wording for the Strings contract. Fixed messages are lazy properties: each
 * text is built on first read and then reused for the life of the instance. Messages that carry
 * details are functions that insert their String arguments into a fixed sentence. Callers pass
 * values already formatted as text, and those values appear exactly as given.
 */
package com.peldalio.shared.localization

/**
 * The class holds no state beyond the lazily cached texts, so separate instances produce identical
 * output.
 */
class EnStrings : Strings {
    override val card_access_token_missing_client: String by lazy { "Card access token is missing." }
    /**
     * The message names the exact setter and parameter type that callers must use.
     */
    override val tokenize_card_info_mandatory_client: String by lazy { "tokenizeCardInfo is mandatory. Please use the method set(tokenizeCardInfo:TokenizeCardInfo)." }

    // Apple pay errors
    override val apple_pay_not_compatible_client: String by lazy { "This device is not compatible with ApplePay." }
    override val apple_pay_authorization_unavailable_client: String by lazy { "Unable to present ApplePay authorization." }
    override val apple_pay_authorization_closed_client: String by lazy { "User closed ApplePay authorization." }
    override val apple_pay_transaction_failed_client: String by lazy { "ApplePay transaction failed." }

    override val swapping_time_environment_client: String by lazy { "Swapping time and environment" }

    override val peldalio_cancelled_client: String by lazy { "PeldaLio cancelled" }

    override val error_processing_card_client: String by lazy { "Sorry, we encountered an error while processing your card. Please try again later or you may want to check your dashboard for more details on the status of your card." }
    override val error_processing_payout_client: String by lazy { "Sorry, we encountered an error while processing your payout. Please try again later or you may want to check your dashboard for more details on the status of your payout." }
    override val error_processing_payment_client: String by lazy { "Sorry, we encountered an error while processing your payment. Please try again later or you may want to check your dashboard for more details on the status of your payment." }

    override val input_empty: String by lazy { "The input text is empty." }
    override val input_non_digit: String by lazy { "The input text contains non-digit characters." }
    /**
     * The Luhn check is the standard checksum digit test used for card numbers, so a well-formed
     * card number of the right length can still fail here.
     */
    override val input_luhn_fail: String by lazy { "The input text does not pass the Luhn check." }
    override val input_non_numeric: String by lazy { "The input text contains non-numeric characters." }
    override val input_non_alphabet: String by lazy { "The input text contains non-alphabet characters." }
    /**
     * These labels fit the field argument of the functions below, so invalid_field(cvv) yields
     * "CVV is invalid".
     */
    override val card_number: String by lazy { "Card Number" }
    override val expiry_month: String by lazy { "Expiry Month" }
    override val expiry_year: String by lazy { "Expiry Year" }
    override val cvv: String by lazy { "CVV" }
    override val card_holder_name: String by lazy { "Card Holder Name" }

    /**
     * Both values are inserted verbatim and a period is appended, so validLengths should not end
     * with one. For example, ("15", "16, 19") gives "The length of the input text (15) does not
     * match the allowed lengths: 16, 19."
     */
    override fun input_length_error(textLength: String, validLengths: String): String {
        return "The length of the input text ($textLength) does not match the allowed lengths: $validLengths."
    }

    /**
     * The range arrives as caller-formatted text, so ("13", "1..12") reads "...(13) is outside the
     * allowed range: 1..12."
     */
    override fun input_range_error(intValue: String, range: String): String {
        return "The value of the input ($intValue) is outside the allowed range: $range."
    }

    override fun invalid_field(field: String): String {
        return "$field is invalid"
    }

    /**
     * The verb is fixed as "is", so a joined list such as "CVV, Expiry Month" reads "CVV, Expiry
     * Month is required".
     */
    override fun missing_fields(fields: String): String {
        return "$fields is required"
    }

    /**
     * Only the prefix "Redundant: " is added, with no trailing period.
     */
    override fun redundant_fields(fields: String): String {
        return "Redundant: $fields"
    }

    override val expiration_date_past: String by lazy { "Expiration date is in the past." }

    override val tokenizing_card_error: String by lazy { "Something went wrong while tokenizing the card data." }

    override val required_public_api_key_get_methods: String by lazy { "publicApiKey on PeldaLio instance is required to get methods!" }
    override val required_public_api_key_generate_token: String by lazy { "publicApiKey on PeldaLio instance is required to generate a token!" }
    override val get_methods_not_allowed_for_payout: String by lazy { "getMethods is not allowed for payout!" }
    override val required_currency_get_methods: String by lazy { "currency on PeldaLio instance is required to get methods!" }

    /**
     * This message and the payout one below differ only in the final noun.
     */
    override fun unsupported_payment_intent_method(methodType: String): String {
        return "Method type $methodType is not supported in payment intents."
    }

    override fun unsupported_payout_intent_method(methodType: String): String {
        return "Method type $methodType is not supported in payout intents."
    }

    override fun unknown_type(type: String): String {
        return "Unknown type: $type"
    }

    /**
     * The type is echoed after the colon, so passing an empty string leaves the sentence ending at
     * the colon.
     */
    override fun validator_not_exist(type: String): String {
        return "Validator does not exist for type: $type"
    }

    override val invalid_intent_type: String by lazy { "Invalid intent type, Card intent is not supported yet." }

    override val no_internet_connection: String by lazy { "No internet connection available." }

    override val something_wrong: String by lazy { "Oops, something went wrong. Please try again later." }

    override val payment_intent_data_null: String by lazy { "PaymentIntentData data is null" }


}
