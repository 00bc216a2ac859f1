package app.cart.tasks

import com.ixravel.solosdk.api.models.objects.Rating
import com.ixravel.solosdk.api.models.objects.cms.CmsPage

/** What the main screen shows of the server's answers (ApiResponseCallback). */
interface MainView {
    fun showCaloriesPage(page: CmsPage)

    fun showCmsPages(pages: ArrayList<CmsPage>)

    /** Asks the customer to rate the order [orderId] on [ratings]. */
    fun showOrderRating(orderId: String, ratings: List<Rating>)

    fun showMessage(message: String)

    fun setOrdersCount(count: Int)

    /** The chosen store's menu was fetched again ([MainPresenter.fetchMenu]). */
    fun onMenuFetched()

    /** The brand's settings came from the server ([MainPresenter.fetchSettings]). */
    fun onSettingsFetched()

    /** The app's texts came from the server ([MainPresenter.fetchSettings]). */
    fun onTranslationsFetched()
}
