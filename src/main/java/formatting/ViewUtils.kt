package formatting

/** Address text for one line (names.md A13). */
object ViewUtils {
    /** The address with its line breaks and repeated spaces made single spaces. */
    @JvmStatic
    fun formatAddress(address: String): String = address.trim().replace(Regex("\\s+"), " ")
}
