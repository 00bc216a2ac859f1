// Stands in for a kotlinx-serialization builder lambda under its release name (serializer, kind).
package dc

class c_2(val serializer: Any?, val kind: Int)
