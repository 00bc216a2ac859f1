// Stands in for the Facebook SDK's automatic app-events setting: off, as analytics upload is not had here.
package sdk

object SdkSettings {
    @JvmStatic
    fun isEnabled() = false
}
