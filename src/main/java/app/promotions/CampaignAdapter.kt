/*
 * Binds campaigns to rows inflated from item_home_offer, one row per array element. Each bind sets
 * the row's text to the campaign name and gives it a fresh ClickHandler built from kind 9, this
 * adapter and that campaign.
 */
package app.promotions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.Campaign
import ui.handlers.ClickHandler

/** The promotions list: each campaign's name; a tap hands the campaign to [listener] (ClickHandler kind 9). */
class CampaignAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The whole array is replaced rather than mutated, and getItemCount reads its size, so an
     * empty array shows no rows.
     */
    var campaigns: Array<Campaign> = emptyArray()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var listener: (Campaign) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_offer, parent, false)) {}

    /**
     * The inflated root itself is cast to TextView, so item_home_offer's root must be a TextView
     * or binding throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = campaigns[position].attributes.name
        // A new handler is set on every bind, so a recycled row always carries the campaign at its
        // current position.
        holder.itemView.setOnClickListener(ClickHandler(9, this, campaigns[position]))
    }

    override fun getItemCount() = campaigns.size
}
