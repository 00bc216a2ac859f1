package homepage

import android.os.Handler
import android.os.Looper
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.solosdk.api.models.objects.Slide

/** Every 8 s moves a pager to its next page, back to the first after the last: kind 1 the top slides, 0 the banners. */
class SliderAutoScrollRunnable(val fragment: NewMenuHomePageFragment, val slides: ArrayList<Slide>, val kind: Int) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        val pager = if (kind == 1) fragment.binding.slidersViewPager else fragment.binding.bannersViewPager
        pager.currentItem = (pager.currentItem + 1) % slides.size
        Handler(Looper.getMainLooper()).postDelayed(this, 8000)
    }
}
