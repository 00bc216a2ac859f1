// Stands in for Google Play services' parcel codec object, which the maps delegate calls only touch.
package parcels

object ParcelCodec {
    @JvmField
    val marker = 0
}
