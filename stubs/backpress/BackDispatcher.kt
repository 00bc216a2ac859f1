package backpress

import android.os.Build
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Stands in for androidx.activity's OnBackPressedDispatcher wiring to the platform back invoker (activity 1.8+,
 * past the version that links here): once the activity is created (API 33+), system back gestures reach the
 * activity's back-press dispatcher.
 */
class BackDispatcher {
    fun addObserverForBackInvoker(activity: ComponentActivity) {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT) { activity.onBackPressedDispatcher.onBackPressed() }
            }
        })
    }
}
