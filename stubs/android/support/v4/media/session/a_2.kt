// Stands in for a release-merged helper class: f = kotlinx-serialization's buildSerialDescriptor(name, kind,
// type parameters, builder).
package android.support.v4.media.session

object a_2 {
    @JvmStatic
    fun f(name: String, kind: Any?, typeParameters: Array<gd.SerialDescriptor>, builder: Any?): gd.SerialDescriptor =
        gd.SerialDescriptor(name, kind)
}
