// Stands in for the location settings client's binder plumbing (GMS internals) that handlers.ActionHandler.accept
// kind 2 drives (transaction 3): the API, the connected client, its service proxy, the parcel helper and the
// callback binder.
package gmsclient

import android.os.Binder
import android.os.Parcel
import android.os.Parcelable

class ClientApi

interface ServiceClient {
    fun getService(): Any
}

interface ServiceInterface {
    fun obtainParcel(): Parcel

    fun transact(code: Int, parcel: Parcel)
}

object ParcelHelper {
    /** A presence flag, then the value. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        parcel.writeInt(if (value == null) 0 else 1)
        value?.writeToParcel(parcel, 0)
    }
}

/** The binder the service answers through; [source] takes the answer. */
class CallbackBinder(@JvmField val kind: Int, @JvmField val source: Any?) : Binder()
