package bindings

import android.view.View

/** The cart's note card (its icon, titles, edit and add buttons, input and character count), set by CartFragment. */
class CartNoteBinding {
    var icon: View? = null
    var title: View? = null
    var subtitle: View? = null
    var editButton: View? = null
    var addButton: View? = null
    var noteInput: View? = null
    var inputLayout: View? = null
    var count: View? = null
    var action: View? = null
}
