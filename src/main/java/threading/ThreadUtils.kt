package threading

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread: at once when already there, else posted. */
object ThreadUtils {
    @JvmStatic
    fun runOnUiThread(action: () -> Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else Handler(Looper.getMainLooper()).post { action() }
    }
}
