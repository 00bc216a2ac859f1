// Stands in for the Glide engine's session-state factory (a library internal).
package app.session

interface SessionFactory {
    fun createSessionState(): Any
}
