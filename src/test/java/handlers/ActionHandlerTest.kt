/*
 * Robolectric tests of ActionHandler as a CoordinatorLayout's insets listener. One test checks
 * when the layout is set to draw; the other checks that a child which fits system windows has its
 * behaviour receive the insets, and that the behaviour's result is returned.
 */
package handlers

import android.graphics.Color
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActionHandlerTest {
    /** CoordinatorLayout's insets listener: a top inset or a background makes it draw; the insets pass on unchanged. */
    @Test
    fun theLayoutDrawsForATopInsetOrABackgroundAndPassesTheInsetsOn() {
        val layout = CoordinatorLayout(RuntimeEnvironment.getApplication())
        val handler = ActionHandler(layout, 0)
        // Builds insets that have only a top system-window inset.
        fun insets(top: Int) = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, top, 0, 0)).build()

        val bare = insets(0)
        // With a zero top inset and no background, the same insets instance comes back and the
        // layout still skips drawing.
        assertSame(bare, handler.onApplyWindowInsets(layout, bare))
        assertTrue(layout.willNotDraw())
        // A 24 px top inset makes the layout draw.
        handler.onApplyWindowInsets(layout, insets(24))
        assertFalse(layout.willNotDraw())
        layout.setBackgroundColor(Color.WHITE)
        // Once a background is set, a zero top inset still leaves drawing on.
        handler.onApplyWindowInsets(layout, insets(0))
        assertFalse(layout.willNotDraw())
    }

    @Test
    fun aChildThatFitsSystemWindowsHasItsBehaviourTakeTheInsets() {
        val layout = CoordinatorLayout(RuntimeEnvironment.getApplication())
        // CONSUMED serves as a marker, so assertSame proves that the behaviour's return value is
        // passed straight through.
        val consumed = WindowInsetsCompat.CONSUMED
        val heard = ArrayList<Int>()
        // Only a child that fits system windows has its behaviour asked for the insets.
        val child = View(layout.context).apply { fitsSystemWindows = true }
        layout.addView(child, CoordinatorLayout.LayoutParams(10, 10).apply {
            behavior = object : CoordinatorLayout.Behavior<View>() {
                override fun onApplyWindowInsets(parent: CoordinatorLayout, child: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                    heard += insets.systemWindowInsetTop
                    return consumed
                }
            }
        })
        val insets = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build()
        assertSame(consumed, ActionHandler(layout, 0).onApplyWindowInsets(layout, insets))
        // A single entry of 24 shows the behaviour was called exactly once, with the original top
        // inset.
        assertEquals(listOf(24), heard)
    }
}
