package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

/** Stands in for Firebase Analytics (its upload can't be had here): it records the events logged, in [events]. */
class FirebaseAnalytics private constructor() {
    val events = ArrayList<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
