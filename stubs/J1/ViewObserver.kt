// Stands in for the Facebook SDK's view observer (obfuscated, not served): the text fields it watches.
package J1

import android.widget.EditText

class d_2 {
    val watched = ArrayList<EditText>()

    fun b(view: EditText) {
        watched.add(view)
    }
}
