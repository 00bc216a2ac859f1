package com.ixravel.favorites

import base.BaseFragment
import com.ixravel.solosdk.api.models.objects.MenuItem

/**
 * The favourites screen, which b_2 (kind 9) reaches for its host activity: the favourite items it lists (all, or a
 * search's matches); the rest of its content comes with that screen.
 */
class FavoritesFragment : BaseFragment() {
    val favoritesPresenter = FavoritesPresenter(this)
    var items: List<MenuItem> = emptyList()
        private set

    fun setItemsList(list: List<MenuItem>) {
        items = list
    }
}
