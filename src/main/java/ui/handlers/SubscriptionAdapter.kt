package ui.handlers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.R
import ui.common.ActivityHolder

/** The subscriptions list: one row per item, showing the item. */
class SubscriptionAdapter(
    val activity: FragmentActivity?,
    val presenter: ActivityHolder,
    val items: ArrayList<*>,
) : RecyclerView.Adapter<SubscriptionAdapter.Row>() {
    class Row(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_subscription, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        (holder.itemView as TextView).text = items[position].toString()
    }

    override fun getItemCount() = items.size
}
