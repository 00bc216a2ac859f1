package com.ixravel.addresses.viewholders

import android.view.View
import com.ixravel.account.LocationViewHolder

/**
 * A row of the addresses list; [listener] is the screen's address.AddressPresenter (ClickDispatcher kind 2). The row
 * is a saved location's too: its delete asks first (ClickDispatcher kind 0), then [onDelete] removes it.
 */
class AddressViewHolder(itemView: View, @JvmField val listener: Any?, onDelete: (Int) -> Unit) :
    LocationViewHolder(itemView, onDelete)
