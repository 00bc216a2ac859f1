package app.util

/** True when the text holds anything but whitespace. */
fun String.isNotBlank(): Boolean = !isBlank()
