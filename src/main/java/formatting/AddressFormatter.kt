package formatting

/** Address text for one line. */
object AddressFormatter {
    /** The address with its line breaks and repeated spaces made single spaces. */
    @JvmStatic
    fun formatAddress(address: String): String = address.trim().replace(Regex("\\s+"), " ")
}
