/*
 * Lists menu items as rows that show only the name, in the app's current language. Each bind sets
 * the text and a kind 1 click handler built from this adapter and the item.
 */
package com.ixravel.newmenu.adapter

import adapters.HomeAdapterListener
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppSettings
import ui.handlers.ClickHandler

/** Menu items for the home screen ([listener]); a tap opens the item (ClickHandler kind 1). */
class MenuItemAdapter(val listener: HomeAdapterListener, val items: List<MenuItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_subscription, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].getName(AppSettings.getInstance().getLanguage())
        // Replaced on each bind, so a recycled row holds the item now at its position.
        holder.itemView.setOnClickListener(ClickHandler(1, this, items[position]))
    }

    override fun getItemCount() = items.size
}
