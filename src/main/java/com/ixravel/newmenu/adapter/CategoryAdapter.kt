/*
 * Lists menu categories as rows that show only the name. There is one view type, and each bind
 * sets the text and a click handler that holds this adapter and the category.
 */
package com.ixravel.newmenu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.MenuCategory
import ui.handlers.ClickHandler

/** The menu's categories for the home screen ([listener]); a tap opens the category (ClickHandler kind 0). */
class CategoryAdapter(val listener: Any?, val categories: List<MenuCategory>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The width is forced to wrap content, so each row is only as wide as its name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_subscription, parent, false)
            .apply { layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = categories[position].attributes.name
        // Replaced on each bind, so a recycled row holds the category now at its position.
        holder.itemView.setOnClickListener(ClickHandler(0, this, categories[position]))
    }

    override fun getItemCount() = categories.size
}
