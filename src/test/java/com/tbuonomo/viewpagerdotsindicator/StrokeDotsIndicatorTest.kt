/*
 * Builds a StrokeDotsIndicator from an attribute set, attaches it to a three-page ViewPager2 and
 * reads each dot's GradientDrawable fill to see which dots are marked. The pager field is shared
 * by the indicator helper and the tests, so page changes made in a test show up in the colours
 * that colors reads. The tests check one dot per page, that dots follow the pager and taps, and
 * the fill in progress mode.
 */
package com.tbuonomo.viewpagerdotsindicator

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StrokeDotsIndicatorTest {
    /**
     * The activity supplies the context for every view and the window that setContentView fills.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val pager = ViewPager2(activity).apply {
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Three pages, so three dots and three layout children are expected.
            override fun getItemCount() = 3
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
    }

    private fun indicator(progressMode: Boolean): StrokeDotsIndicator {
        // The selected colour is red and the others green, so each dot's fill compares directly
        // with Color.RED and Color.GREEN.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.selectedDotColor, "#FF0000")
            .addAttribute(R.attr.dotsColor, "#00FF00")
            .addAttribute(R.attr.dotsStrokeWidth, "1dp")
            .addAttribute(R.attr.progressMode, progressMode.toString())
            .build()
        val indicator = StrokeDotsIndicator(activity, attrs)
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // The pager gets a real height of 300 px so it can lay out its pages.
            addView(pager, -1, 300)
            addView(indicator)
        })
        // Attached only after both views are in the content view, so the indicator builds its dots
        // for the pager's three items.
        indicator.setViewPager2(pager)
        return indicator
    }

    private fun colors(indicator: StrokeDotsIndicator) =
        indicator.dots.map { (it.background as GradientDrawable).color!!.defaultColor }

    @Test
    fun oneDotPerPageFollowingThePagerAndItsTaps() {
        val indicator = indicator(progressMode = false)
        assertEquals(3, indicator.dots.size)
        assertEquals(3, indicator.linearLayout.childCount)
        assertEquals(listOf(Color.RED, Color.GREEN, Color.GREEN), colors(indicator))

        // Passing false switches pages without a smooth scroll, so the dots update before the next
        // assertion.
        pager.setCurrentItem(1, false)
        assertEquals(listOf(Color.GREEN, Color.RED, Color.GREEN), colors(indicator))

        // Tapping the third dot moves the pager to index 2.
        indicator.linearLayout.getChildAt(2).performClick()
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(Color.GREEN, Color.GREEN, Color.RED), colors(indicator))
    }

    @Test
    fun progressModeMarksThePagesUpToTheCurrentOne() {
        val indicator = indicator(progressMode = true)
        pager.setCurrentItem(1, false)
        // In progress mode, at page 1 both dots 0 and 1 are red, not only the current one.
        assertEquals(listOf(Color.RED, Color.RED, Color.GREEN), colors(indicator))
    }
}
