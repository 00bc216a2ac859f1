package network

/** Builds the headers that every server call sends first. */
class ApiParams {
    /** The default request headers. The customer token joins them with the sign-in code that stores it. */
    fun buildParams(): HashMap<String, String> = hashMapOf("Accept" to "application/vnd.api+json")

    companion object {
        @JvmField
        val instance = ApiParams()
    }
}
