package com.ixravel.solosdk.api.models.objects

/** When a modifier group shows: "hidden" or "" now, and rules that change it as other picks change. */
class VisibilityConfig {
    var initialValue: String? = null
    var rules: List<Rule> = ArrayList()

    /**
     * The group's visibility follows a target: a modifier group ("modifier-group") or a modifier ("modifier")
     * with [targetId], while that target is [targetIs] (e.g. "selected").
     */
    class Rule {
        val targetType: String? = null
        val targetId: String = ""
        val targetIs: String? = null
    }
}
