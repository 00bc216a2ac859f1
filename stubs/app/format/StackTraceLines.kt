// Stands in for the device-identification SDK's stack-trace line format (AuthActionLambda's else branch).
package app.format

object StackTraceLines {
    val format: (StackTraceElement) -> CharSequence = { it.toString() }
}
