// Stands in for androidx.emoji2's metadata-repo loader callback.
package emojicallbacks

interface LoadCallback {
    fun onFailed(error: Throwable)
}
