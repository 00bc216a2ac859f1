// Stands in for a third-party SDK's client (origin unclear, not had here) that AuthActionLambda 1 gives the
// sign-in's session token: its dispatcher runs the SDK's tasks in order.
package app.sdk

import android.os.Handler
import android.os.Looper

class SdkClient private constructor() {
    /** The session token of the signed-in user, "" before one. */
    var token = ""

    private val dispatcher = Dispatcher()

    fun dispatcher() = dispatcher

    class Dispatcher {
        fun dispatch(task: Runnable) {
            Handler(Looper.getMainLooper()).post(task)
        }
    }

    companion object {
        private val instance = SdkClient()

        @JvmStatic
        fun getInstance() = instance
    }
}
