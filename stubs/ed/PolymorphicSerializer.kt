// Stands in for kotlinx-serialization's PolymorphicSerializer: a, its base class.
package ed

class PolymorphicSerializer(@JvmField val a: Any?)
