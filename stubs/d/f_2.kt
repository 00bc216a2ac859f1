// Stands in for androidx.navigation's saved-state providers (one release-merged class): kind 1 saves a
// NavController's state, kind 2 a NavHostFragment's graph id.
package d

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.savedstate.SavedStateRegistry

class f_2(private val target: Any?, private val kind: Int) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle = if (kind == 1) (target as NavController).saveState() ?: Bundle.EMPTY
    else Bundle().apply { putInt(KEY, (target as Fragment).arguments?.getInt(KEY) ?: 0) }

    companion object {
        const val KEY = "android-support-nav:fragment:graphId"
    }
}
