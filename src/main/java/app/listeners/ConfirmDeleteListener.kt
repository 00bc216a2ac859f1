package app.listeners

import android.content.DialogInterface
import com.ixravel.account.LocationViewHolder

/** The delete button of "delete this address?" (ClickDispatcher kind 0): the row's location is removed. */
class ConfirmDeleteListener(private val dispatcher: ClickDispatcher) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        (dispatcher.holder as LocationViewHolder).delete()
    }
}
