/*
 * Lists string options as checkable rows and keeps a single pick: a tap stores the row's position
 * in selectedPosition and rebinds every row, so the old row unchecks and the new one checks.
 */
package com.ixravel.cart.adapters

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/** The options of a cart selection sheet or dialog, one row each; [selectedPosition] (-1: none) is checked. */
class SelectionAdapter(val options: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(CheckedTextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as CheckedTextView).run {
            text = options[position]
            isChecked = position == selectedPosition
            // The position is read when the tap happens, not when the row was bound, so it stays
            // right after rows move.
            setOnClickListener { selectedPosition = holder.adapterPosition; notifyDataSetChanged() }
        }
    }

    override fun getItemCount() = options.size
}
