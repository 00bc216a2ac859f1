package com.ixravel.newmenu.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import menu.MenuPresenter

/** A coupon row of the menu; a tap picks its campaign (ClickDispatcher 3) through [presenter]. */
class MenuCouponViewHolder(itemView: View, @JvmField val presenter: MenuPresenter) : RecyclerView.ViewHolder(itemView)
