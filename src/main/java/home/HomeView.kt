package home

import com.ixravel.solosdk.api.models.objects.Slide

/** The home screen as its slider presenter (ModifierItemStore) shows the top slides and the mid banners. */
interface HomeView {
    fun showSlides(slides: ArrayList<Slide>)

    fun showBanners(banners: ArrayList<Slide>)
}
