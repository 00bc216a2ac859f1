/*
 * Formats a stack trace element with its own toString; INSTANCE is one shared, stateless
 * formatter.
 */
package stacktrace

class StackTraceFormatter : (StackTraceElement) -> String {
    override fun invoke(element: StackTraceElement): String = element.toString()

    companion object {
        @JvmField
        val INSTANCE = StackTraceFormatter()
    }
}
