// Stands in for kotlin-reflect's ReflectKotlinClass (kind 11): a class file found by TaggedCallback.findKotlinClass
// with the Kotlin header read from it.
package app.pool

class ReflectKotlinClass(@JvmField val header: Any, @JvmField val kind: Int)
