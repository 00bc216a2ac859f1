// Stands in for an image picker's permission host (DispatchWrapper kind 7; the library is unclear): what runs once
// the permission is granted.
package request

class RequestHost(private val onGranted: Runnable) {
    companion object {
        @JvmStatic
        fun handleGranted(host: RequestHost) = host.onGranted.run()
    }
}
