// Stands in for Google Play services' RemoteCall under an invented name (not served): runs a call on a connected
// client and completes its task source.
package remotecalls

interface RemoteInvocation {
    fun execute(client: Any?, completion: Any?)
}
