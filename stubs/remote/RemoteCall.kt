// Stands in for Google Play services' RemoteCall: runs a call on a connected client and completes its task source.
package remote

interface RemoteCall {
    fun accept(client: Any?, source: Any?)
}
