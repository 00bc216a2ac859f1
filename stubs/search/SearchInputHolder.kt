// Stands in for a search box widget's input holder (origin unclear, not had here), as ActionClickListener 18
// submits its text.
package search

import android.widget.EditText

class SearchInputHolder(val inputField: EditText, val listener: SubmitListener) {
    fun interface SubmitListener {
        fun onSubmit(source: Any?, query: String)
    }
}
