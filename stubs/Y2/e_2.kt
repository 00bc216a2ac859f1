// Stands in for a device-signal provider under its release name: b holds the MediaCodecList it lists.
package Y2

class e_2(@JvmField val b: Any?)
