package com.ixravel.addresses.views

import android.view.MenuItem

/** Handles the item picked in an address row's popup menu (DispatchWrapper hands it on). */
fun interface AddressMenuHandler {
    fun onItemSelected(item: MenuItem)
}
