package entries

/** Stand-ins for a telemetry library's records that ActionMapper (kinds 7, 12-14) turns into maps (the library is not known). */
class OrdersAndGroups(val orders: List<Pair<String, Any?>>, val productGroups: List<List<Pair<String, Any?>>>)

class NamedValue(val name: String?, val value: Any?)

class KeyedValue(val value: Any?, val id: String?)

class DataRecord(val id: String?, val data: Any?, val meta: Any?)
