package com.ixravel.addresses.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the addresses list; [listener] is the screen's address.AddressPresenter (ClickDispatcher kind 2). */
class AddressViewHolder(itemView: View, @JvmField val listener: Any?) : RecyclerView.ViewHolder(itemView)
