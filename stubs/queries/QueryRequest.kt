// Stands in for the request a Google Play services query call writes (GMS internal; its service is unclear).
package queries

import android.os.Parcel
import android.os.Parcelable

class QueryRequest : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents() = 0
}
