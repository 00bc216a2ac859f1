// Stands in for the object a Dagger @Provides method of a library hands out (the library is not shown).
package app.services

class SharedService private constructor() {
    companion object {
        private val instance = SharedService()

        @JvmStatic
        fun getInstance() = instance
    }
}
