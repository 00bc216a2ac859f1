// Stands in for a device-signal provider under its release name: b holds the ContentResolver it reads android_id from.
package U3

class f1_2(@JvmField val b: Any?)
