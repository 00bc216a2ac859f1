// Stands in for kotlin-reflect's EnumValue constant (enum class id, entry name).
package qc

class EnumValue(val classId: Any?, val entryName: Any?)
