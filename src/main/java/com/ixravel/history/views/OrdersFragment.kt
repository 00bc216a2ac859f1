package com.ixravel.history.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.orders.OrdersPresenter
import app.orders.ui.OrdersClickListener
import base.BaseFragment
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.OrderDetails
import core.AppManager

/**
 * The order history (the home's history buttons): the signed-in customer's orders, newest first, each row's number
 * and status; a tap opens the order's screen. Back and sort are OrdersClickListener's.
 */
class OrdersFragment : BaseFragment() {
    val ordersPresenter = OrdersPresenter(this)
    private val rows = OrdersAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(LinearLayout(context).apply {
                addView(button("back", "Back", 0))
                addView(button("sort", "Sort", 1))
            })
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = rows
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

    private fun LinearLayout.button(key: String, text: String, kind: Int) = Button(context).apply {
        this.text = AppManager.getInstance().getTranslations(key, text)
        setOnClickListener(OrdersClickListener(this@OrdersFragment, kind))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = ordersPresenter.loadOrders()

    fun showOrders(orders: List<OrderDetails>, ascending: Boolean) {
        rows.orders = orders.toList()
        rows.notifyDataSetChanged()
    }

    /** Opens the screen of the order [id]. */
    private fun openOrder(id: String) = NavHostFragment.findNavController(this).navigate(R.id.orderFragment, bundleOf("order_id" to id))

    private inner class OrdersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var orders = emptyList<OrderDetails>()

        override fun getItemCount() = orders.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_home_offer, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val order = orders[position]
            val status = order.attributes.orderStatus.orEmpty()
            (holder.itemView as TextView).text = "#${order.attributes.number}  ${AppManager.getInstance().getTranslations(status, status)}"
            holder.itemView.setOnClickListener { openOrder(order.id) }
        }
    }
}
