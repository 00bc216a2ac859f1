package com.ixravel.solosdk.api.models.objects

/** The country the brand sells in (kept by AppManager). */
class Country {
    var currencyCode: String? = null

    /** The country's phone prefix without "+", e.g. "966". */
    var dialingCode: String? = null
}
