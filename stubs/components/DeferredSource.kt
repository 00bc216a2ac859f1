package components

import inject.ValueSource

/**
 * Stands in for firebase-components' OptionalProvider (not had here): a value source that is set once
 * ([delegate], [EMPTY] until then) and tells its [handler] when it is.
 */
class DeferredSource : ValueSource {
    @Volatile
    var delegate: ValueSource = EMPTY
    var handler: Handler? = null

    override fun get(): Any? = delegate.get()

    fun interface Handler {
        fun onAvailable(source: ValueSource)
    }

    companion object {
        @JvmField
        val EMPTY = ValueSource { null }
    }
}

/** Stands in for firebase-components' LazySet: sources stay [pending] until [values] exists. */
class SourceSet {
    var values: MutableSet<Any?>? = null
    val pending: MutableSet<ValueSource> = HashSet()
}
