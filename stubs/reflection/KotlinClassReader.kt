// Stands in for kotlin-reflect's class-file reader: the Kotlin header (the @Metadata annotation) of a class, null
// for a class that has none.
package reflection

object KotlinClassReader {
    @JvmStatic
    fun create(klass: Class<*>): Any? = klass.getAnnotation(Metadata::class.java)
}
