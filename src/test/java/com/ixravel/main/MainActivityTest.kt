package com.ixravel.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.ixravel.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theSideMenuShowsTheBrandsPagesAndOpensThem() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val links = main.binding.containerAdditionalMenuLinks
        backend.await { links.childCount > 0 }
        // the calories page has its own link; a page without an address is left out
        assertEquals("Calories", main.binding.caloriesPage.text.toString())
        assertEquals(listOf("About us", "Terms"), links.children.map { (it as TextView).text.toString() }.toList())
        assertEquals(View.VISIBLE, links.visibility)

        links.getChildAt(1).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.example.com/terms", opened.dataString)
    }
}
