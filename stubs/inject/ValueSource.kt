package inject

/** Stands in for firebase-components' Provider: gives a value. */
fun interface ValueSource {
    fun get(): Any?
}
