package com.ixravel.order.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.order.views.OrderTrackActivity
import com.ixravel.solosdk.api.models.objects.OrderStatus

/** A step of the tracked order's timeline; [lineType]: 1 first, 2 last, 3 the only one, 0 between. */
class TimeLineViewHolder(val activity: OrderTrackActivity?, view: View, val lineType: Int) : RecyclerView.ViewHolder(view) {
    fun bind(status: OrderStatus) {
        (itemView as TextView).text = listOfNotNull(status.name, status.createdAt).joinToString("  ")
    }
}
