// Stands in for uCrop's HorizontalProgressWheelView.ScrollingListener (uCrop is not served): the rotate wheel's
// scroll events.
package crop

interface ScrollListener {
    fun onScrollStart()

    fun onScroll(delta: Float)

    fun onScrollEnd()
}
