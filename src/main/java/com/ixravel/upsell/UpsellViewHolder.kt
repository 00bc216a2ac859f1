package com.ixravel.upsell

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppSettings
import ui.handlers.ClickHandler
import upsell.UpsellPresenter

/** A row of the upsell list: the item's name; a tap adds or removes it (ClickHandler kind 15). */
class UpsellViewHolder(view: View, val presenter: UpsellPresenter) : RecyclerView.ViewHolder(view) {
    fun bind(item: MenuItem) {
        (itemView as TextView).text = item.getName(AppSettings.getInstance().getLanguage())
        itemView.setOnClickListener(ClickHandler(15, this, item))
    }
}
