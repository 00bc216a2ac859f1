/*
 * Shows each campaign of the presenter's latestOffersList as a text row. The list is read again
 * for each count and bind, every entry must be a Campaign, and the row layout's root must be a
 * TextView.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.Campaign
import menu.MenuCategoryController
import menu.MenuPresenter

/** Type 0: the home screen's coupons (the presenter's latest offers); a tap shows the coupon. */
class LatestOffersAdapter(val type: Int, val activity: FragmentActivity?, val presenter: MenuPresenter) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val offers get() = (presenter as MenuCategoryController).latestOffersList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_offer, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val campaign = offers[position] as Campaign
        (holder.itemView as TextView).text = campaign.attributes.name
        // Each bind replaces the row's listener, so a recycled row opens the campaign it now
        // shows.
        holder.itemView.setOnClickListener { (presenter as MenuCategoryController).handler.showCampaign(campaign) }
    }

    override fun getItemCount() = offers.size
}
