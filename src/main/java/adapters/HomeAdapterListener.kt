package adapters

import android.net.Uri

/** What the home lists and slides ask of the home screen (the menu presenter answers through it too). */
interface HomeAdapterListener {
    fun showBestSellers(bestSellerItems: ArrayList<Any>)

    fun showRecentOrders(previousOrderItems: ArrayList<Any>)

    fun onCategoryOpened(categoryId: String)

    fun onMenuItemSelected(menuItemId: String)

    fun openUri(uri: Uri)
}
