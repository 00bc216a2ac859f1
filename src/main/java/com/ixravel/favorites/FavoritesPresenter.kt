package com.ixravel.favorites

import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppSettings

/** The favourites screen's list: the customer's favourite items, and a search among them by name. */
class FavoritesPresenter(private val view: FavoritesFragment) {
    var isSearch = false
    var favorites = ArrayList<MenuItem>()

    fun searchForItems(text: String) {
        isSearch = true
        val language = AppSettings.getInstance().getLanguage()
        view.setItemsList(favorites.filter { it.getName(language)?.contains(text, ignoreCase = true) == true })
    }
}
