package app.ui.refresh

/** Told when a screen part asks for fresh data. */
interface RefreshListener {
    fun onRefresh()
}
