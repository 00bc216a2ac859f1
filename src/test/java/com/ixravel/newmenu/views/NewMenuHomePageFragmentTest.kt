package com.ixravel.newmenu.views

import android.view.View
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.main.MainActivity
import core.AppManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ui.handlers.SliderPagerAdapter

@RunWith(RobolectricTestRunner::class)
class NewMenuHomePageFragmentTest {
    @get:Rule
    val backend = TestBackend()

    private fun links(adapter: SliderPagerAdapter) = adapter.fragments!!.map { (it as SliderFragment).slide!!.linkValue }

    @Test
    fun theTopSliderAndTheMidBannersEachShowTheirOwnSlides() {
        AppManager.getInstance().preferences.edit().putString("SliderId", "home").putString("MidSliderId", "banners").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as NewMenuHomePageFragment
        val binding = home.binding
        backend.await { binding.slidersViewPager.adapter != null && binding.bannersViewPager.adapter != null }
        assertEquals(listOf("c1", "https://www.example.com/offers"), links(binding.slidersViewPager.adapter as SliderPagerAdapter))
        assertEquals(listOf("m1"), links(binding.bannersViewPager.adapter as SliderPagerAdapter))
        assertEquals(View.VISIBLE, binding.bannersLayout.visibility)
        assertEquals(View.GONE, binding.bannersDotsIndicator.visibility)
        assertEquals(View.VISIBLE, binding.slidersDotsIndicator.visibility)
    }
}
