package appcore

import android.os.Bundle
import core.AppManager
import java.util.concurrent.Executors

/** The app's session: background work, and the app state that AppManager keeps. */
object AppSession {
    private val savedState = Bundle()
    private val background = Executors.newSingleThreadExecutor()

    /** The host screens' saved state (ActivityDialogAction 10/11); nothing writes it. */
    @JvmStatic
    fun getSavedState(): Bundle = savedState

    @JvmStatic
    fun getInstance() = this

    /** Runs [runnable] off the main thread (one task after another). */
    @JvmStatic
    fun run(runnable: Runnable) = background.execute(runnable)

    /** The intent the main screen was started with (its deep link). */
    @JvmStatic
    fun savedIntent() = AppManager.getInstance().initIntent()

    @JvmStatic
    fun getCartCount(): Int = AppManager.getInstance().getCartItemCount()

    fun getConfiguration() = AppManager.getInstance().getBusinessSettings()

    fun getTranslation(key: String): String = AppManager.getInstance().getTranslations(key)

    /** Remembers that the user refused the location permission. */
    fun setLocationDenied(denied: Boolean) =
        AppManager.getInstance().preferences.edit().putBoolean("LocationDenied", denied).apply()
}
