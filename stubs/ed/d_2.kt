// Stands in for kotlinx-serialization's PolymorphicSerializer under its release name: a, its base class.
package ed

class d_2(@JvmField val a: Any?)
