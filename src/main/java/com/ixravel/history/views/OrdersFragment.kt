/*
 * Builds the order list in code: a header with back and sort buttons over a RecyclerView.
 * onViewCreated asks the presenter to load the orders, and showOrders replaces the rows. Each row
 * reads the order number and its translated status. A row tap navigates to the order screen with
 * the row's id as order_id.
 */
package com.ixravel.history.views

import adapters.TextRowsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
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
    /**
     * Example: order number 1042 with status pending reads "#1042  " followed by the translation
     * of pending, or pending itself when there is none.
     */
    private val rows = TextRowsAdapter<OrderDetails>({ order ->
        val status = order.attributes.orderStatus.orEmpty()
        "#${order.attributes.number}  ${AppManager.getInstance().getTranslations(status, status)}"
    }) { openOrder(it.id) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(LinearLayout(context).apply {
                // Each button hands its own kind, 0 or 1, to OrdersClickListener.
                addView(button("back", "Back", 0))
                addView(button("sort", "Sort", 1))
            })
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = rows
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

    /**
     * Extension on LinearLayout only to reach its context; it builds the button but does not add
     * it.
     */
    private fun LinearLayout.button(key: String, text: String, kind: Int) = Button(context).apply {
        this.text = AppManager.getInstance().getTranslations(key, text)
        setOnClickListener(OrdersClickListener(this@OrdersFragment, kind))
    }

    /**
     * Loading starts once the views exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = ordersPresenter.loadOrders()

    fun showOrders(orders: List<OrderDetails>, ascending: Boolean) {
        // The list is copied, so later changes to the caller's list are not seen until the next
        // call; notifyDataSetChanged redraws every row.
        rows.items = orders.toList()
        rows.notifyDataSetChanged()
    }

    /** Opens the screen of the order [id]. */
    private fun openOrder(id: String) = NavHostFragment.findNavController(this).navigate(R.id.orderFragment, bundleOf("order_id" to id))
}
