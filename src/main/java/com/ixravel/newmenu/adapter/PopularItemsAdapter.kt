/*
 * Binds popular menu items into home item rows: the name in the current language, the price for
 * the current order store, and the image loaded with Glide. The owner sets items before the list
 * draws and sets presenter before any tap.
 */
package com.ixravel.newmenu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapters.HomeMenuItemsAdapter
import com.bumptech.glide.Glide
import com.ixravel.R
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppConfig
import core.AppManager
import core.AppSettings
import menu.MenuCategoryController
import settings.ReportManager

/** The popular-now grid: each item's image, name and price; a tap opens the item, its add button adds it. */
class PopularItemsAdapter : RecyclerView.Adapter<HomeMenuItemsAdapter.Row>() {
    var items: ArrayList<MenuItem>? = null
    lateinit var activity: MainActivity
    lateinit var presenter: MenuCategoryController
    var report: ReportManager? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HomeMenuItemsAdapter.Row(LayoutInflater.from(parent.context).inflate(R.layout.item_home_menu_item, parent, false))

    override fun onBindViewHolder(holder: HomeMenuItemsAdapter.Row, position: Int) {
        // items is null only until the owner sets it, and until then getItemCount returns 0, so no
        // bind reaches this line.
        val item = items!![position]
        holder.name.text = item.getName(AppSettings.getInstance().getLanguage())
        holder.price.text = AppConfig.formatPrice(item.getPrice(AppManager.getInstance().getOrderStore()))
        Glide.with(holder.image).load(item.attributes.image).into(holder.image)
        // A tap loads the item through the presenter; an item with a null id ignores the tap.
        holder.itemView.setOnClickListener { item.id?.let(presenter::loadMenuItem) }
        // The add button hands the whole item to the presenter's addToCart, without opening its
        // details.
        holder.add.setOnClickListener { presenter.addToCart(item) }
    }

    override fun getItemCount() = items?.size ?: 0
}
