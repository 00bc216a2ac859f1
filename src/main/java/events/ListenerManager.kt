package events

/** The listeners kept while a customer is signed in; sign-out drops them all. */
class ListenerManager {
    private val active = ArrayList<Any>()

    fun getActive(): MutableList<Any> = active

    companion object {
        @JvmField
        val instance = ListenerManager()
    }
}
