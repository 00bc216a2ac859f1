package orderpresenters

/** A screen that continues an order (checkout): it is told when cart items are not sold at the chosen store. */
interface OrderView {
    /** Shows the presenter's unavailableItems, which keep the order from going on. */
    fun showUnavailableItems()
}
