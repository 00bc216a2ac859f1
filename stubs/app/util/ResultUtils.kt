// Stands in for fingerprintjs-android's Result helper: a nested Result made flat.
package app.util

object ResultUtils {
    fun <T> flatten(result: Result<Result<T>>): Result<T> = result.getOrElse { Result.failure(it) }
}
