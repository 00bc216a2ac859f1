/*
 * Fills one cart row from a MenuItem in bind: the name in the app language, the picked options on
 * one line, the quantity, the line price, the minus button and the notes field. listener must hold
 * a CartPresenterImpl before bind runs, because the price comes from it through a cast.
 */
package com.ixravel.cart.views

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickDispatcher
import app.textwatch.MultiTextWatcher
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppConfig
import core.AppManager
import core.AppSettings
import presenter.CartPresenter
import presenter.CartPresenterImpl

/** A cart row (layout item_cart): name, chosen modifiers, quantity, price, the minus button and the item's notes. */
class CartMenuItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var activity: FragmentActivity? = null
    var listener: CartPresenter? = null
    private val name: TextView = view.findViewById(R.id.cartItemName)
    private val modifiers: TextView = view.findViewById(R.id.cartItemModifiers)
    private val quantity: TextView = view.findViewById(R.id.cartItemQuantity)
    private val price: TextView = view.findViewById(R.id.cartItemPrice)
    private val minus: ImageButton = view.findViewById(R.id.cartItemMinus)
    private val notes: EditText = view.findViewById(R.id.cartItemNotes)
    private val notesWatcher = MultiTextWatcher(this, 8)

    fun setupTranslations() {
        notes.hint = AppManager.getInstance().getTranslations("add_note", "Add note")
    }

    fun bind(item: MenuItem) {
        val language = AppSettings.getInstance().getLanguage()
        name.text = item.getName(language)
        // Collects the options of the sizes, variants, add-ons and every modifier group. It keeps
        // only the selected ones and joins their names in the current language, so picks Large and
        // Cheese give "Large, Cheese". A missing name adds an empty entry.
        modifiers.text = (listOf(item.sizes, item.variants, item.addOns) + item.modifierGroups).flatMap { it.modifierItems }
            .filter { it.attributes.isSelected }.joinToString(", ") { it.attributes.translatedName.getValue(language).orEmpty() }
        modifiers.visibility = if (modifiers.text.isEmpty()) View.GONE else View.VISIBLE
        quantity.text = AppConfig.localizeNumber(item.attributes.quantity.toString())
        // This is the unit price times the quantity: a unit price of 4.5 at quantity 3 shows as
        // the formatted 13.5.
        price.text = AppConfig.formatPrice((listener as CartPresenterImpl).getItemPrice(item, adapterPosition) * item.attributes.quantity, true)
        minus.setOnClickListener(ClickDispatcher(6, this, item))
        // The watcher comes off while the item's saved notes are written, so that text is not
        // reported as the user's typing. It goes back on afterwards.
        notes.removeTextChangedListener(notesWatcher)
        notes.setText(item.attributes.notes)
        notes.addTextChangedListener(notesWatcher)
        notes.visibility = if (AppManager.getInstance().getOrderSettings().isCartItemsNotesEnabled) View.VISIBLE else View.GONE
    }
}
