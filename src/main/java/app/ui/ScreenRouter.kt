package app.ui

import android.content.Intent
import com.ixravel.R
import com.ixravel.main.MainActivity
import core.AppManager

/** Opens the app's screens by route name from code that holds no activity (server callbacks). */
object ScreenRouter {
    private val destinations = mapOf("login" to R.id.loginFragment)
    private var newTask = false

    /** The next screen opened replaces the screens open now. */
    @JvmStatic
    fun reset() {
        newTask = true
    }

    /** Opens MainActivity at the destination of [route] ("login": the sign-in screen). */
    @JvmStatic
    fun open(route: String) {
        val context = AppManager.getInstance().context
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or if (newTask) Intent.FLAG_ACTIVITY_CLEAR_TASK else 0
        newTask = false
        context.startActivity(
            Intent(context, MainActivity::class.java).addFlags(flags)
                .putExtra(MainActivity.EXTRA_DESTINATION, destinations.getValue(route))
        )
    }
}
