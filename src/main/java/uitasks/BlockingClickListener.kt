package uitasks

import android.view.View

/** Kind 1: takes a tap and does nothing, so a covering view (a loading overlay) keeps touches from the views beneath. */
class BlockingClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {}
}
