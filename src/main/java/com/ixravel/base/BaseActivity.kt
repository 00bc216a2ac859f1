package com.ixravel.base

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.AnalyticsHolder
import bindings.ToolbarBinding
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import core.AppConfig
import core.AppManager
import deeplinks.DeepLinkHolder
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
            view.findViewById(R.id.toolbarLayout), view.findViewById<View>(R.id.toolbarBack).apply { setOnClickListener { onBackPressed() } })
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

    /** An alert with a confirm and a cancel button. */
    fun showAlertDialog(title: String, message: String, okText: String, okListener: DialogInterface.OnClickListener,
        cancelText: String, cancelListener: DialogInterface.OnClickListener) {
        show(AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(okText, okListener)
            .setNegativeButton(cancelText, cancelListener).create())
    }

    fun showPromptAlertDialog(title: String, message: String, okText: String, okListener: DialogInterface.OnClickListener,
        cancelText: String, cancelListener: DialogInterface.OnClickListener) =
        showAlertDialog(title, message, okText, okListener, cancelText, cancelListener)

    /** Logs the event [name] with [attributes] (and a value) to the app's analytics logger, when one is set up. */
    fun logEventAttributesMetric(name: String, attributes: HashMap<String, String>?, currency: String, value: Double) {
        val logger = AnalyticsHolder.logger ?: return
        if (logger.isDisabled()) return
        logger.logEvent(Bundle().apply {
            attributes?.forEach { (key, text) -> putString(key, text) }
            if (currency.isNotEmpty()) putString("currency", currency)
            putDouble("value", value)
        }, name)
    }

    /** Restarts the cart's lifetime: it counts from this change (prefs "CartUpdatedAt"). */
    fun setCartExpiry() = AppManager.getInstance().preferences.edit().putLong("CartUpdatedAt", System.currentTimeMillis()).apply()

    /** Plays [technique] on [view] for [duration] ms: the view, [visibility] until then, shows as it starts. */
    fun animateSpringView(technique: Techniques, duration: Long, view: View, visibility: Int) {
        view.visibility = visibility
        YoYo.with(technique).duration(duration).onStart { view.visibility = View.VISIBLE }.playOn(view)
    }

    /** Shows how many items the cart holds on the toolbar (nothing for an empty cart). */
    fun updateCartCount(count: Int) = setToolbarActionText(if (count > 0) AppConfig.localizeNumber(count.toString()) else "")

    /**
     * Keeps the link [intent] opens (".../categories/<id>" or ".../items/<id>") for the menu screens to open
     * (DeepLinkHolder); an intent without such a link changes nothing.
     */
    fun handleDeepLinkIntent(intent: Intent?) {
        val segments = intent?.data?.pathSegments ?: return
        val at = segments.indexOfFirst { it == "categories" || it == "items" }
        if (at < 0 || at + 1 >= segments.size) return
        DeepLinkHolder.sDeepLink = segments[at]
        DeepLinkHolder.sDeepLinkId = segments[at + 1]
    }

    /** Logs that this screen is shown ([firstShow]: opened now rather than come back to). */
    fun trackScreenView(firstShow: Boolean) =
        logEventAttributesMetric("screen_view", hashMapOf("screen_name" to javaClass.simpleName), "", if (firstShow) 1.0 else 0.0)
}
