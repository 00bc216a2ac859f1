package com.ixravel.solosdk.api.models.objects

import com.google.gson.annotations.SerializedName

/** A name in the app's three languages, as the server sends it: {"en-us": …, "fr": …, "ar": …}. */
class TranslatedName {
    @SerializedName("en-us")
    var english: String? = null
    @SerializedName("fr")
    var french: String? = null
    @SerializedName("ar")
    var arabic: String? = null

    /** The name for the language code: "en-us" English, "fr" French, any other code Arabic. */
    fun getValue(language: String): String? = when {
        language.equals("en-us", true) -> english
        language.equals("fr", true) -> french
        else -> arabic
    }
}
