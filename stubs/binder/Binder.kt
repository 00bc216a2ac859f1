// Stands in for Google Play services' binder plumbing that TaggedCallback.accept (kind 2) drives: the API client,
// its service proxy, the parcel writer, the connection info and the status callback binder (GMS internals).
package binder

import android.os.Binder
import android.os.Parcel
import android.os.Parcelable

/** A connected client: its remote service. */
interface BinderClient {
    fun getService(): Any
}

/** The remote service: a parcel to fill, then a transaction with it. */
interface ServiceProxy {
    fun createParcel(): Parcel

    fun dispatch(code: Int, parcel: Parcel)
}

/** Writes a value into a parcel as the services read it: a presence flag, then the value. */
object ParcelWriter {
    @JvmField
    val marker = 0

    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Any?) {
        parcel.writeInt(if (value == null) 0 else 1)
        (value as? Parcelable)?.writeToParcel(parcel, 0)
    }
}

/** What a client was connected with. */
class ServiceConnectionInfo

/** The binder the service answers through; [completion] takes the answer. */
class StatusCallback(@JvmField val kind: Int, @JvmField val completion: Any?) : Binder()
