package deeplinks

import android.os.Bundle

/** The app's static flags: a pending deep link, the last add-to-cart event, pending cart refreshes. */
object DeepLinkHolder {
    /** What a link asks to open ("categories" or "items"), "" when none. */
    @JvmField
    var sDeepLink = ""

    /** The id of the category or item it opens. */
    @JvmField
    var sDeepLinkId = ""

    /** The last item put in the cart, as analytics logs it; null before the first. */
    @JvmField
    var sAddToCartEvent: Bundle? = null

    /** The cart screen must refresh (or reload) what it shows when it comes back. */
    @JvmField
    var refreshPending = false

    @JvmField
    var reloadPending = false
}
