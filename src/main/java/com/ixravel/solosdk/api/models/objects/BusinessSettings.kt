package com.ixravel.solosdk.api.models.objects

/** The brand's settings from the server (kept by AppManager). */
class BusinessSettings {
    var attributes: Attributes = Attributes()

    class Attributes {
        /** The app only shows the menu: no ordering (reorder shows a message instead). */
        var menuOnly: Boolean = false
    }
}
