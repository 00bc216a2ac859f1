package navigation

import android.net.Uri

/** A screen that opens where a home slide links to (ClickDispatcher 4): a web page, a menu category or a menu item. */
interface SlideNavigator {
    fun openUrl(uri: Uri)

    fun openCategory(categoryId: String)

    fun openItem(itemId: String)
}
