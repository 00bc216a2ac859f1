// Stands in for material TextInputLayout's internals that its own edit-text watcher (MultiTextWatcher case 1, merged
// into the app) touches under obfuscated names; the real widget's are private: the label state (u, P0), the counter
// (k_2, n) and the placeholder (I, v).
package widgets

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class TextInputLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @JvmField var P0 = false
    @JvmField var k_2 = false
    @JvmField var I = false
    private val counter = TextView(context)
    private val placeholder = TextView(context)
    var labelFloating = false
        private set

    /** Floats the label above the text ([animate]: not drawn here). */
    fun u(floating: Boolean, animate: Boolean) {
        labelFloating = floating
    }

    /** The counter shows the text's length. */
    fun n(text: Editable?) {
        counter.text = (text?.length ?: 0).toString()
    }

    /** The placeholder shows only while there is no text. */
    fun v(text: Editable?) {
        placeholder.visibility = if (text.isNullOrEmpty()) VISIBLE else GONE
    }
}
