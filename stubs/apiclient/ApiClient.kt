// Stands in for a Google Play services API client and its binder plumbing that handlers.ActionHandler.accept
// drives (GMS internals; transaction 63): the client, its service proxy, the parcel helpers and the result binder.
package apiclient

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

interface ApiClient {
    fun getService(): Any
}

interface ApiService {
    fun createParcel(): Parcel

    fun send(code: Int, parcel: Parcel)
}

object Parcels {
    /** A presence flag, then the value. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        parcel.writeInt(if (value == null) 0 else 1)
        value?.writeToParcel(parcel, 0)
    }

    @JvmStatic
    fun writeBinder(parcel: Parcel, binder: IBinder?) = parcel.writeStrongBinder(binder)
}

/** The binder the service answers through; [source] takes the answer. */
class ResultBinder(@JvmField val kind: Int, @JvmField val source: Any?) : Binder()
