// Stands in for a device-signal SDK's values under release names: j_2 = one codec (name, types), g_2 = the
// fingerprint sensor's state.
package q2

class j_2(val name: String, val types: List<String>)

enum class g_2 { NOT_SUPPORTED, SUPPORTED, ENABLED }
