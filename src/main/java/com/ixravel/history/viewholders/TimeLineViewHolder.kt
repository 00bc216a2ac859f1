package com.ixravel.history.viewholders

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.solosdk.api.models.objects.OrderStatus

/**
 * A step of an order's timeline in the order history; [lineType]: 1 first, 2 last, 3 the only one, 0 between. A step
 * not reached yet is dimmed unless the order has ended ([allGood]).
 */
class TimeLineViewHolder(val context: Context?, view: View, val lineType: Int) : RecyclerView.ViewHolder(view) {
    fun bind(allGood: Boolean, status: OrderStatus?) {
        (itemView as TextView).text = listOfNotNull(status?.name, status?.createdAt).joinToString("  ")
        itemView.alpha = if (allGood || status?.createdAt != null) 1f else 0.5f
    }
}
