// Stands in for Google Play services' binder plumbing under invented names (not served), as CallbackDispatcher's
// one-way remote call (kind 2) drives it: the API, the connected client and its service stub, the callback binder
// that completes the task source, and the parcel helper.
package remote

import android.os.Binder
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.tasks.TaskCompletionSource

interface RemoteApi

interface RemoteApiClient {
    fun getRemoteService(): Any
}

interface RemoteServiceStub {
    fun obtainParcel(): Parcel

    fun transactOneway(code: Int, parcel: Parcel)
}

class ResultBinder(@JvmField val kind: Int, @JvmField val source: TaskCompletionSource<*>) : Binder()

object ParcelUtils {
    /** A presence flag, then the value, as the services read it. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Any?) {
        parcel.writeInt(if (value == null) 0 else 1)
        (value as? Parcelable)?.writeToParcel(parcel, 0)
    }
}
