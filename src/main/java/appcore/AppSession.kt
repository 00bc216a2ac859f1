package appcore

import android.os.Bundle

/** The app's session (names.md A4). */
object AppSession {
    private val savedState = Bundle()

    /** The host screens' saved state (ActivityDialogAction 10/11); the first commit shows no writer of it. */
    @JvmStatic
    fun getSavedState(): Bundle = savedState
}
