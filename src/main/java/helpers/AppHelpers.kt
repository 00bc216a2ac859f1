package helpers

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import core.AppManager
import core.AppSettings
import jobs.ClassLogger
import logging.Logger
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.ModifierGroup
import com.ixravel.solosdk.api.models.objects.ModifierItem
import com.ixravel.solosdk.api.models.objects.TranslatedName
import core.AppConfig
import settings.ReportManager

/** The app's static helpers: translated texts; create builds the tracker SDK's class loggers. */
object AppHelpers {
    /** A logger for class [name] of SDK module [module], on [logger] or, when that is missing, [fallback]. */
    @JvmStatic
    fun create(logger: Logger?, fallback: Logger, module: String, name: String) = ClassLogger(logger ?: fallback, module, name)

    /** Sets the translation of key (or default) as the view's text. */
    @JvmStatic
    fun setTranslatedText(key: String, default: String, view: TextView) {
        view.text = AppManager.getInstance().getTranslations(key, default)
    }

    /** Inflates layout [layoutId] with [parent]'s context into [root] (attached to it when [attach]). */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attach: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attach)
    /** The server's text for key, or the default (the third argument is not used). */
    @JvmStatic
    fun getTranslation(key: String, default: String, unused: String?): String =
        AppManager.getInstance().getTranslations(key, default)

    @JvmStatic
    fun sizeCount(item: MenuItem): Int = item.sizes.modifierItems.size

    @JvmStatic
    fun sizeItems(item: MenuItem): Iterable<ModifierItem> = item.sizes.modifierItems

    @JvmStatic
    fun variantItems(item: MenuItem): Iterable<ModifierItem> = item.variants.modifierItems

    @JvmStatic
    fun addOnItems(item: MenuItem): Iterable<ModifierItem> = item.addOns.modifierItems

    /** The running price [total] with the modifier's price added. */
    @JvmStatic
    fun addModifierPrice(modifier: ModifierItem, total: Double): Double = total + modifier.attributes.price

    /** The running count [total] with the modifier's quantity added. */
    @JvmStatic
    fun addQuantity(modifier: ModifierItem, total: Int): Int = total + modifier.attributes.quantity

    /** What menu prices depend on: the store the order goes to. */
    @JvmStatic
    fun getPricingContext(): Any? = AppManager.getInstance().getOrderStore()

    @JvmStatic
    fun getPrimaryColor(): Int = AppConfig.getPrimaryColor(AppManager.getInstance().context)

    /** Shows ("") or hides ("hidden") the group. */
    @JvmStatic
    fun setVisibility(group: ModifierGroup, value: String) {
        group.attributes.visibilityConfig.initialValue = value
    }

    /** Sets the translation of key (the key itself when the server has none) as the view's text. */
    @JvmStatic
    fun setTranslation(view: TextView, key: String) {
        view.text = AppManager.getInstance().getTranslations(key)
    }

    /** A model's name in the app's language, "" without one. */
    @JvmStatic
    fun translate(name: TranslatedName?): String = name?.getValue(AppSettings.getInstance().getLanguage()).orEmpty()

    /** The signed-in customer's id, the parameter of the customer's calls ("" when no one is signed in). */
    @JvmStatic
    fun requestParameter(): String = ReportManager.getInstance().getUserKey()

    /** The checkout screen's arguments: [flag] under [flagKey], the screen it is opened from, and whether to sync the cart. */
    @JvmStatic
    fun checkoutBundle(flagKey: String, from: String, flag: Boolean, isSync: Boolean) =
        Bundle().apply { putBoolean(flagKey, flag); putString("from", from); putBoolean("isSync", isSync) }

    /** Sizes the dialog's window; the window, for more settings. */
    @JvmStatic
    fun setWindowLayout(dialog: Dialog, width: Int, height: Int): Window = dialog.window!!.apply { setLayout(width, height) }

    @JvmStatic
    fun addWindowFlags(dialog: Dialog, flags: Int): Window = dialog.window!!.apply { addFlags(flags) }

    /** The size at [position] of the item's sizes. */
    @JvmStatic
    fun sizeAt(item: MenuItem, position: Int): ModifierItem = item.sizes.modifierItems[position]

    /** A combo's choices: its sizes, drinks (the variants) and fries (the add-ons). */
    @JvmStatic
    fun sizeModifiers(item: MenuItem) = sizeItems(item)

    @JvmStatic
    fun drinkModifiers(item: MenuItem) = variantItems(item)

    @JvmStatic
    fun friesModifiers(item: MenuItem) = addOnItems(item)
}
