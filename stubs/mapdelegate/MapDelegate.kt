// Stands in for play-services-maps' UiSettings binder delegate (maps is a stand-in here): a parcel to fill, then a
// transaction with it.
package mapdelegate

import android.os.Parcel

interface MapDelegate {
    fun obtainParcel(): Parcel

    fun transact(code: Int, parcel: Parcel)
}
