// Stands in for the Firebase components runtime under obfuscated names (d_2 = ComponentFactory, p_2 =
// ComponentContainer), which CallbackAdapter implements and calls. firebase-components is served, but its classes
// don't have these obfuscated names and members, so the code can't use them.
package m5

/** Makes a component from the container's other components. */
interface d_2<T> {
    fun b(container: p_2): T
}

/** Gives the registered components by type. */
interface p_2 {
    fun <T> get(type: Class<T>): T?
}
