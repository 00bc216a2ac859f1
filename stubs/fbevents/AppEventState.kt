// Stands in for the Facebook SDK's app-events state holder, whose tag the install-referrer callback reads.
package fbevents

object AppEventState {
    @JvmField
    val tag = "AppEvents"
}
