package orderlist

import app.orders.OrdersPresenter
import com.ixravel.solosdk.api.models.objects.OrderDetails

/** Orders by number, in the direction the presenter's `ascending` says (kind 1, the only kind used). */
class OrdersComparator(private val presenter: OrdersPresenter, private val kind: Int) : Comparator<OrderDetails> {
    override fun compare(a: OrderDetails, b: OrderDetails): Int {
        val order = compareValues(a.attributes.number?.toLongOrNull(), b.attributes.number?.toLongOrNull())
        return if (presenter.ascending) order else -order
    }
}
