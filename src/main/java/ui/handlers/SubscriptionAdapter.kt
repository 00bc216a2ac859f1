/*
 * Binds a list of mixed rows into single TextViews. A MenuItem shows its name in the app's
 * language and opens on tap; any other element shows its toString.
 */
package ui.handlers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppSettings
import menu.MenuCategoryController
import menu.MenuPresenter

/**
 * A list of one-line rows: the subscriptions (their holder is a ui.common.ActivityHolder), or the home screen's
 * search results (menu items; a tap opens the item through the presenter).
 */
class SubscriptionAdapter(
    val activity: FragmentActivity?,
    val presenter: Any?,
    items: ArrayList<*>,
) : RecyclerView.Adapter<SubscriptionAdapter.Row>() {
    class Row(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The unchecked cast keeps the caller's list object, so elements of any type can be shown
     * without the adapter knowing their class.
     */
    @Suppress("UNCHECKED_CAST")
    var items = items as ArrayList<Any>

    constructor(activity: FragmentActivity?, presenter: MenuPresenter) : this(activity, presenter, ArrayList<Any>())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_subscription, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = (item as? MenuItem)?.getName(AppSettings.getInstance().getLanguage()) ?: item.toString()
        /**
         * The tap passes the item's id to loadMenuItem, so the presenter must be a
         * MenuCategoryController for item rows; an item with a null id does nothing.
         */
        if (item is MenuItem) holder.itemView.setOnClickListener { item.id?.let((presenter as MenuCategoryController)::loadMenuItem) }
    }

    override fun getItemCount() = items.size
}
