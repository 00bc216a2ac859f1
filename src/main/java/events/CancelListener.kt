package events

/** A dialog screen that handles its own cancelling (BackPressDialog mode 5 requires one). */
interface CancelListener {
    /** The user cancelled the dialog. */
    fun onCancel()
}
