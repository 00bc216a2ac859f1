// Stands in for appcompat SearchView's internals that its own query-text watcher (MultiTextWatcher case 12, merged
// into the app) touches under obfuscated names; the real widget's are private: the query (q0, p0), the query field
// (B), the submit, voice and close buttons (w, K, M, s, v), its flags (o0, h0) and the query listener (d0).
package widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView

class SearchView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @JvmField var q0: CharSequence? = null
    @JvmField var p0: String? = null
    @JvmField val B = EditText(context)
    @JvmField val K = ImageView(context)
    @JvmField val M = ImageView(context)
    private val close = ImageView(context)
    @JvmField var o0 = false
    @JvmField var h0 = false
    /** The query listener (set through the real widget's setOnQueryTextListener, which this stand-in lacks). */
    @JvmField val d0: SearchView.OnQueryTextListener? = null

    /** Shows the submit button when there is text to submit. */
    fun w(hasText: Boolean) {
        K.visibility = if (hasText) View.VISIBLE else View.GONE
    }

    /** Shows the close button while there is a query. */
    fun s() {
        close.visibility = if (B.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Lays the submit area out again. */
    fun v() = requestLayout()
}
