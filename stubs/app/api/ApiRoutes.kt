// Stands in for the app's holder of a hidden route (its value is not in the code): no route is decoded or
// guessed, current() is the holder's own name.
package app.api

object ApiRoutes {
    fun current() = "ApiRoutes"
}
