// Stands in for the PDF viewer library's main-thread poster under its release name (not served).
package hb

import android.os.Handler
import android.os.Looper

object a_2 {
    @JvmStatic
    fun z(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }
}
