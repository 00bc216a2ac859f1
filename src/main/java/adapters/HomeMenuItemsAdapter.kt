/*
 * Turns one of the presenter's menu-item lists into home rows, each showing an image, a name and a
 * price. The list is looked up again on every read of items, so the count and each bound row
 * follow whatever the presenter holds at that moment. The presenter is cast to
 * MenuCategoryController at each use, so it must be one. Taps on a row and on its add button both
 * call back into that controller.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppConfig
import core.AppManager
import core.AppSettings
import menu.MenuCategoryController
import menu.MenuPresenter

/**
 * A home list of menu items, by type: 0 favourites, 1 popular now, 2 order again; it reads the presenter's list
 * (the chosen store's part of it once a store is chosen). A tap opens the item; its add button puts it in the cart.
 */
class HomeMenuItemsAdapter(val activity: FragmentActivity?, val presenter: MenuPresenter, val type: Int) :
    RecyclerView.Adapter<HomeMenuItemsAdapter.Row>() {
    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val name: TextView = view.findViewById(R.id.title)
        val price: TextView = view.findViewById(R.id.price)
        val add: View = view.findViewById(R.id.add)
    }

    /**
     * A getter, not a stored list, so the list is chosen again at each access. Any type other than
     * 0 or 1 falls to the order-again lists; for example, type 5 reads recentOrders.
     */
    private val items: List<Any>
        get() {
            val controller = presenter as MenuCategoryController
            // A non-null current store id picks the user* functions; with no store the
            // controller's plain properties are read.
            val store = AppManager.getCurrentStoreId() != null
            return when (type) {
                0 -> if (store) controller.userFavorites() else controller.favorites
                1 -> if (store) controller.userBestSellers() else controller.bestSellers
                else -> if (store) controller.userRecentOrders() else controller.recentOrders
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_home_menu_item, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        // Every entry is assumed to be a MenuItem; any other type throws ClassCastException here.
        val item = items[position] as MenuItem
        holder.name.text = item.getName(AppSettings.getInstance().getLanguage())
        // The price is the one for the order store, passed through AppConfig's formatting.
        holder.price.text = AppConfig.formatPrice(item.getPrice(AppManager.getInstance().getOrderStore()))
        Glide.with(holder.image).load(item.attributes.image).into(holder.image)
        // A null item id makes the tap do nothing. Each bind sets a new listener, so a recycled
        // row opens the item it now shows.
        holder.itemView.setOnClickListener { item.id?.let((presenter as MenuCategoryController)::loadMenuItem) }
        holder.add.setOnClickListener { (presenter as MenuCategoryController).addToCart(item) }
    }

    override fun getItemCount() = items.size
}
