/*
 * Stores the input's whole text as the cart notes in AppManager after each edit; the two other
 * TextWatcher callbacks do nothing.
 */
package cartui

import android.text.Editable
import android.text.TextWatcher
import core.AppManager

/** Keeps the order notes typed in the cart. */
class NotesTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) = AppManager.getInstance().setCartNotes(s.toString())
}
