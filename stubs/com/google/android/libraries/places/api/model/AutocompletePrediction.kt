// Stands in for the Places SDK's AutocompletePrediction (not served here): a place the address search suggests.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle

class AutocompletePrediction(val placeId: String, private val primaryText: String, private val secondaryText: String) {
    fun getPrimaryText(style: CharacterStyle?) = SpannableString(primaryText)

    fun getSecondaryText(style: CharacterStyle?) = SpannableString(secondaryText)

    fun getFullText(style: CharacterStyle?) = SpannableString(if (secondaryText.isEmpty()) primaryText else "$primaryText, $secondaryText")
}
