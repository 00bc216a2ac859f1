package profiling

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.profileinstaller.ProfileInstaller

/** Stands in for the profile installer's internal handler factory: an asynchronous Handler on [looper] (API 28+). */
object AsyncHandlers {
    @JvmStatic
    fun create(looper: Looper): Handler = if (Build.VERSION.SDK_INT >= 28) Handler.createAsync(looper) else Handler(looper)
}

/** Stands in for the profile installer's internal delayed task. Kind 0: writes the app's baseline profile. */
class ContextTask(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) ProfileInstaller.writeProfile(context)
    }
}
