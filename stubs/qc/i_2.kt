// Stands in for kotlin-reflect's EnumValue constant (enum class id, entry name) under its release name.
package qc

class i_2(val classId: Any?, val entryName: Any?)
