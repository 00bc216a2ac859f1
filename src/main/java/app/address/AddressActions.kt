package app.address

/** What an addresses list does with a tapped row, by its label (ClickDispatcher kind 2). */
interface AddressActions {
    fun onHomeAddress(position: Int)

    fun onWorkAddress(position: Int)

    fun onOtherAddress(position: Int)
}
