// Stands in for Google Play services' binder plumbing under its release names (not served), as
// app.callbacks.MultiCallback.z drives it: the connected client (e_2, its service in r()), the service stub
// (n_2: a parcel, then transaction c), the call's holder (c_2, its string argument k), the callback binder (d_2)
// that completes the task source, and the parcel helper (i_2, touched for its initialisation).
package D3

import android.os.Binder
import android.os.Parcel
import com.google.android.gms.tasks.TaskCompletionSource

interface e_2 {
    fun r(): Any
}

interface n_2 {
    fun a(): Parcel

    fun c(code: Int, parcel: Parcel)
}

class c_2(@JvmField val k: String?)

class d_2(@JvmField val source: TaskCompletionSource<*>) : Binder()

object i_2 {
    @JvmField
    val a = 0
}
