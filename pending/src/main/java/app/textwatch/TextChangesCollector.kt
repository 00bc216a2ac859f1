package app.textwatch

import android.os.Looper
import android.widget.EditText
import t5.Z_2
import Sc.u_2

/**
 * Sends the text changes of [editText] into the given scope until that scope is closed.
 */
class TextChangesCollector(private val editText: EditText) {

    suspend operator fun invoke(collector : u_2) {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Expected to be called on the main thread but was " + Thread.currentThread().name }

        val listener = MultiTextWatcher(collector,0)
        editText.addTextChangedListener(listener)
        // Wait for close.
        Z_2.c(collector) { editText.removeTextChangedListener(listener) }
    }
}
