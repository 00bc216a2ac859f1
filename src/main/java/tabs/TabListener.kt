package tabs

/** Told which tab of a tab bar was selected (TaggedCallback: the item screen's tabs). */
fun interface TabListener {
    fun onTabSelected(position: Int)
}
