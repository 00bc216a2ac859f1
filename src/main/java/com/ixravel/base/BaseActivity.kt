package com.ixravel.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import bindings.ToolbarBinding
import com.ixravel.R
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

    open fun showAlertDialog(title: String, message: String, button: String, listener: DialogInterface.OnClickListener) {
        show(AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(button, listener).create())
    }

    /** The action bar's content (title, action text, order entry), set up on first use. */
    val toolbar: ToolbarBinding by lazy {
        val view = layoutInflater.inflate(R.layout.toolbar_main, null)
        supportActionBar?.run {
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
            customView = view
        }
        ToolbarBinding(view, view.findViewById(R.id.toolbarTitle), view.findViewById(R.id.toolbarAction),
            view.findViewById(R.id.toolbarLayout))
    }

    fun setToolbarTitle(title: String) {
        toolbar.title.text = title
    }

    fun setToolbarActionText(text: String) {
        toolbar.actionText.text = text
    }

    /** Shows or hides the order entry of the toolbar (what it does on a tap is set by the order screen). */
    fun setOrderToolbarVisible(visible: Boolean) {
        toolbar.toolbarLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The last state applied to this screen (ActivityDialogAction 10, 11, 22, 23). */
    var appliedState: Bundle? = null
        private set

    fun applyState(state: Bundle) {
        appliedState = state
    }
}
