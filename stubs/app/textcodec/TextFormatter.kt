// Stands in for the string-concatenation helper (outlined by the shrinker) that SettingsFetcher and ReportHelper call.
package app.textcodec

/** Joins texts. */
object TextFormatter {
    /** [prefix] followed by [value]: concat(7, "Illegal mode: ") is "Illegal mode: 7". */
    fun concat(value: Int, prefix: String) = prefix + value
}
