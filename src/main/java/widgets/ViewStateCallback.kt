package widgets

/** Told a view's new state (handlers.ActionHandler.hideView: 0 once the view is hidden). */
fun interface ViewStateCallback {
    fun onStateChanged(state: Int)
}
