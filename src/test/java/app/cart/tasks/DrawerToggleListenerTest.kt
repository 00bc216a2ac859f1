/*
 * Checks the main screen's end-side drawer. The content moves by the menu's width times the slide
 * offset, to the left, or to the right once the language is Arabic. The toolbar's arrow follows
 * the same offset.
 */
package app.cart.tasks

import android.os.Looper
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import com.ixravel.R
import com.ixravel.main.MainActivity
import core.AppManager
import core.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerToggleListenerTest {
    @Test
    fun theContentSlidesAsideByTheMenuWidthAndTheOtherWayRightToLeft() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling lets layout run, so the menu has a measured width.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = main.binding.menu
        val width = menu.width.toFloat()
        assertTrue(width > 0)

        // false opens without animation, so offset 1 applies at once and the content sits at
        // -width.
        main.binding.drawerLayout.openDrawer(GravityCompat.END, false)
        assertEquals(-width, main.binding.mainContent.translationX)
        // the action bar's home button now describes the open menu
        assertEquals(main.getString(R.string.drawer_description),
            main.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).navigationContentDescription)

        // the bar shows the arrow that follows the menu
        val arrow = main.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).navigationIcon as DrawerArrowDrawable
        assertEquals(1f, arrow.progress)

        // Half open: offset 0.5 moves the content by -width/2 and sets the arrow's progress to
        // 0.5.
        main.drawerToggle.onDrawerSlide(menu, 0.5f)
        assertEquals(-width / 2, main.binding.mainContent.translationX)
        assertEquals(0.5f, arrow.progress)

        // commit writes the language at once, so the next slide already sees Arabic and moves by
        // +width/2.
        AppManager.getInstance().preferences.edit().putString(AppSettings.KEY_LANGUAGE, "ar").commit()
        main.drawerToggle.onDrawerSlide(menu, 0.5f)
        assertEquals(width / 2, main.binding.mainContent.translationX)
    }
}
