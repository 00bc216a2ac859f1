// Stands in for kotlin-reflect's NoLookupLocation, which PayloadEncoder.resolveClass passes with its lookups.
package lookup

enum class LookupLocation { FROM_JAVA_LOADER }
