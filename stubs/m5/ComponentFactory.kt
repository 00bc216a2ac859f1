// Stands in for the Firebase components runtime's ComponentFactory and ComponentContainer, which CallbackAdapter
// implements and calls. firebase-components is served, but its members have other names (create, not b), so the
// code can't use them.
package m5

/** Makes a component from the container's other components. */
interface ComponentFactory<T> {
    fun b(container: ComponentContainer): T
}

/** Gives the registered components by type. */
interface ComponentContainer {
    fun <T> get(type: Class<T>): T?
}
