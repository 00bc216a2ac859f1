// Stands in for RxJava's OnErrorNotImplementedException.
package app.rx.exceptions

class UnhandledErrorException(message: String, cause: Throwable) : RuntimeException(message, cause)
