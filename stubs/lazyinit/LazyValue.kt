// Stands in for kotlin.Lazy as the release build's merged classes implement it (getValue / isInitialized).
package lazyinit

interface LazyValue<T> {
    fun getValue(): T
    fun isInitialized(): Boolean
}
