package com.ixravel.order.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the checkout's saved addresses; [presenter] is the checkout's app.checkout.view.OrderPresenter. */
class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var presenter: Any? = null
}
