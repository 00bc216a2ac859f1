package homepage

import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.solosdk.api.models.objects.Slide

/**
 * Every 8 s moves a pager to its next page, back to the first after the last: kind 1 the top slides, 0 the banners.
 * It comes back through the fragment's handler of its pager, so the fragment stops it when it starts a new loop.
 */
class SliderAutoScrollRunnable(val fragment: NewMenuHomePageFragment, val slides: ArrayList<Slide>, val kind: Int) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        val pager = if (kind == 1) fragment.binding.slidersViewPager else fragment.binding.bannersViewPager
        pager.currentItem = (pager.currentItem + 1) % slides.size
        (if (kind == 1) fragment.sliderHandler else fragment.midSliderHandler)?.postDelayed(this, 8000)
    }
}
