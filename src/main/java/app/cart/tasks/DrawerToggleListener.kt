/*
 * Keeps an action-bar arrow icon and the main content in step with a DrawerLayout. The constructor
 * picks an action-bar delegate and installs an ArrowDrawable as the up indicator. The drawer
 * callbacks then set the arrow's progress and mirror state through setPosition and slide the main
 * content sideways as the drawer moves.
 */
package app.cart.tasks

import support.FrameworkActionBarDelegate

import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout

import com.ixravel.main.MainActivity

import drawable.ArrowDrawable
import core.AppSettings

class DrawerToggleListener(
    private val activity: MainActivity?,
    layoutMenu: DrawerLayout
) :
    DrawerLayout.SimpleDrawerListener() {
    private val drawerToggle: ActionBarDrawerToggle.Delegate
    private val arrowDrawable: ArrowDrawable
    private val closedDescRes: Int
    private val openedDescRes: Int

    init {
        // With an activity, its own delegate is used, and the force-unwrap requires that delegate
        // to be non-null.
        drawerToggle = if (activity != null) activity.drawerToggleDelegate!! else FrameworkActionBarDelegate(
            activity,
            19
        )
        closedDescRes = 2132017187
        openedDescRes = 2132017187
        arrowDrawable = ArrowDrawable(drawerToggle.actionBarThemedContext)
        drawerToggle.themeUpIndicator
        drawerToggle.setActionBarUpIndicator(arrowDrawable, closedDescRes)
    }

    override fun onDrawerOpened(drawerView: View) {
        setPosition(1f)
        drawerToggle.setActionBarDescription(openedDescRes)
    }

    override fun onDrawerClosed(drawerView: View) {
        setPosition(0f)
        drawerToggle.setActionBarDescription(closedDescRes)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // The arrow gets the offset clamped to 0..1, so 1.2 becomes 1; the content shift below
        // uses the raw offset.
        setPosition(Math.min(1f, Math.max(0f, slideOffset)))
        // shift the main content along with the drawer
        val moveFactor: Float = drawerView.width * slideOffset
        // For example, a 300-pixel drawer at offset 0.5 moves the content by +150 in RTL and by
        // -150 otherwise.
        if (AppSettings.getInstance().isRtl() || AppSettings.getInstance().isRtlLayout()) {
            (activity!!.binding.mainContent as ConstraintLayout).setTranslationX(moveFactor)
        } else {
            (activity!!.binding.mainContent as ConstraintLayout).setTranslationX(-moveFactor)
        }
    }

    fun setPosition(position: Float) {
        // The mirror flag changes only at exactly 1 or exactly 0, and the drawable is invalidated
        // only when it changes. Between those ends it keeps the last value, while the progress is
        // set on every call.
        if (position == 1f) {
            if (!arrowDrawable.verticalMirror) {
                arrowDrawable.verticalMirror = true
                arrowDrawable.invalidateSelf()
            }
        } else if (position == 0f && arrowDrawable.verticalMirror) {
            arrowDrawable.verticalMirror = false
            arrowDrawable.invalidateSelf()
        }
        arrowDrawable.setProgress(position)
    }
}
