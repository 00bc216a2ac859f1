/*
 * Holds one custom field value as exactly one of five typed cases, serialized polymorphically by
 * kotlinx.serialization.
 */
package com.peldalio.shared.datasource.network.model.customfields

import kotlinx.serialization.Serializable

@Serializable
sealed class CustomFieldValue {
    @Serializable
    data class StringValue(val value: String) : CustomFieldValue()

    @Serializable
    data class IntValue(val value: Int) : CustomFieldValue()

    @Serializable
    data class DoubleValue(val value: Double) : CustomFieldValue()

    /**
     * Float and Double are separate cases, so a decoded value keeps its encoded case and
     * precision.
     */
    @Serializable
    data class FloatValue(val value: Float) : CustomFieldValue()

    @Serializable
    data class BooleanValue(val value: Boolean) : CustomFieldValue()
}
