package support

import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.appcompat.app.ActionBarDrawerToggle

/**
 * Stands in for appcompat's private ActionBarDrawerToggle delegate for a plain activity's framework action bar
 * (DrawerToggleListener's fallback). [kind] is not read.
 */
class FrameworkActionBarDelegate(private val activity: Activity?, private val kind: Int) : ActionBarDrawerToggle.Delegate {
    override fun setActionBarUpIndicator(upDrawable: Drawable?, contentDescRes: Int) {
        activity?.actionBar?.setHomeAsUpIndicator(upDrawable)
        setActionBarDescription(contentDescRes)
    }

    override fun setActionBarDescription(contentDescRes: Int) {
        activity?.actionBar?.setHomeActionContentDescription(contentDescRes)
    }

    override fun getThemeUpIndicator(): Drawable? = null

    override fun getActionBarThemedContext() = activity?.actionBar?.themedContext ?: activity

    override fun isNavigationVisible() =
        (activity?.actionBar?.displayOptions ?: 0) and android.app.ActionBar.DISPLAY_HOME_AS_UP != 0
}
