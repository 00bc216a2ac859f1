/*
 * Declares each text the payment SDK can show as a read-only property, and each message that must
 * hold caller values as a function taking and returning String, so one implementation per language
 * supplies every text and callers pick the member they need.
 */
package com.peldalio.shared.localization

/**
 * The payment SDK's messages and labels, one member per text; EnStrings gives the English ones.
 * Functions build a message around the values they are given.
 */
interface Strings {
    val card_access_token_missing_client: String
    val tokenize_card_info_mandatory_client: String
    val apple_pay_not_compatible_client: String
    val apple_pay_authorization_unavailable_client: String
    val apple_pay_authorization_closed_client: String
    val apple_pay_transaction_failed_client: String
    val swapping_time_environment_client: String
    val peldalio_cancelled_client: String
    val error_processing_card_client: String
    val error_processing_payout_client: String
    val error_processing_payment_client: String
    val input_empty: String
    val input_non_digit: String
    val input_luhn_fail: String
    val input_non_numeric: String
    val input_non_alphabet: String
    val card_number: String
    val expiry_month: String
    val expiry_year: String
    val cvv: String
    val card_holder_name: String
    /**
     * Both values arrive as text, so the caller turns the length and the allowed lengths into
     * strings first.
     */
    fun input_length_error(textLength: String, validLengths: String): String
    fun input_range_error(intValue: String, range: String): String
    /**
     * Field names come in one string each, so several names must already be joined by the caller.
     */
    fun invalid_field(field: String): String
    fun missing_fields(fields: String): String
    fun redundant_fields(fields: String): String
    val expiration_date_past: String
    val tokenizing_card_error: String
    val required_public_api_key_get_methods: String
    val required_public_api_key_generate_token: String
    val get_methods_not_allowed_for_payout: String
    val required_currency_get_methods: String
    /**
     * The method type is passed as plain text, so any value, known or not, can be put into the
     * message.
     */
    fun unsupported_payment_intent_method(methodType: String): String
    fun unsupported_payout_intent_method(methodType: String): String
    fun unknown_type(type: String): String
    fun validator_not_exist(type: String): String
    val invalid_intent_type: String
    val no_internet_connection: String
    val something_wrong: String
    val payment_intent_data_null: String
}
