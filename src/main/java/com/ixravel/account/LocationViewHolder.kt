package com.ixravel.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A saved location's row; [onDelete] removes the location at a position (ClickDispatcher kind 0 asks first). */
open class LocationViewHolder(itemView: View, private val onDelete: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
    fun delete() = onDelete(adapterPosition)
}
