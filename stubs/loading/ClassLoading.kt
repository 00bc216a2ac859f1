// Stands in for kotlin-reflect's class loading helper: a class by binary name, or null when the loader lacks it.
package loading

object ClassLoading {
    @JvmStatic
    fun tryLoadClass(loader: ClassLoader, name: String): Class<*>? = try {
        Class.forName(name, false, loader)
    } catch (e: ClassNotFoundException) {
        null
    }
}
