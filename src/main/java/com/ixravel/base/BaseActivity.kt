package com.ixravel.base

import android.app.Dialog
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog

/** The base of the app's screens: the loading and alert dialogs they share. */
open class BaseActivity : AppCompatActivity() {
    private val dialogs = ArrayList<Dialog>()

    /** Shows a loading spinner that blocks the screen until dismissDialogs. */
    open fun showLoadingDialog() {
        val dialog = AppCompatDialog(this)
        dialog.setContentView(ProgressBar(this))
        dialog.setCancelable(false)
        show(dialog)
    }

    /** Closes every dialog this screen opened. */
    open fun dismissDialogs() {
        dialogs.forEach { if (it.isShowing) it.dismiss() }
        dialogs.clear()
    }

    open fun showAlertDialog(title: String, message: String) {
        show(AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).create())
    }

    private fun show(dialog: Dialog) {
        if (isFinishing) return
        dialogs.add(dialog)
        dialog.show()
    }
}
