package app.cart.tasks

import android.content.DialogInterface

/**
 * Hears the rating sheet close, sent or not: nothing is left to do, since ApiResponseCallback 3 turned the
 * prompt off when it showed and RatingsCallback kept a sent rating.
 */
class RatingsDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {}
}
