package com.ixravel.solosdk.api.models.objects

/** The brand's settings from the server (kept by AppManager). */
class BusinessSettings {
    var attributes: Attributes = Attributes()

    /** How many digits the verification codes sent by SMS have. */
    fun getOtpLength(): Int = attributes.otpLength

    class Attributes {
        /** The app only shows the menu: no ordering (reorder shows a message instead). */
        var menuOnly: Boolean = false

        /** Nonzero: the user's location is asked for before a store is chosen. */
        var forceLocation: Int = 0

        /** The home page's layout ("option-4" hides the bag bar). */
        var homeScreenDesign: String = ""

        /** The card payment gateway ("checkout", "foodics-online", …). */
        var paymentGateway: String? = null

        /** Each order type has its own menu: changing it may change the menu. */
        var differentMenus: Boolean = false

        var curbsideEnabled: Boolean = false

        /** The order-type screen offers dine-in (the table number asked for). */
        var dineInEnabled: Boolean = false

        var otpLength: Int = 4
    }
}
