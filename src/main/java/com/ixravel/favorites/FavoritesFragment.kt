package com.ixravel.favorites

import base.BaseFragment

/** The favourites screen, which b_2 (kind 9) reaches for its host activity; its content comes with that screen. */
class FavoritesFragment : BaseFragment()
