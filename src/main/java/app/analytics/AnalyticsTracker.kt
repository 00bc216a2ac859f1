package app.analytics

import android.os.Bundle
import analytics.AnalyticsHolder
import deeplinks.DeepLinkHolder

/** The user's analytics session: its events go to the app's analytics logger (AnalyticsHolder), when one is set up. */
object AnalyticsTracker {
    /** Starts a new session (after signing in or out): the last user's add-to-cart event is not logged for the next. */
    @JvmStatic
    fun reset() {
        DeepLinkHolder.sAddToCartEvent = null
    }

    @JvmStatic
    fun logEvent(name: String) {
        AnalyticsHolder.logger?.takeUnless { it.isDisabled() }?.logEvent(Bundle(), name)
    }
}
