package app.textwatch

import android.os.Looper
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends the text changes of [editText] into the given scope until that scope is closed.
 */
class TextChangesCollector(private val editText: EditText) {

    suspend operator fun invoke(collector : ProducerScope<CharSequence>) {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Expected to be called on the main thread but was " + Thread.currentThread().name }

        val listener = MultiTextWatcher(collector,0)
        editText.addTextChangedListener(listener)
        // Wait for close.
        collector.awaitClose { editText.removeTextChangedListener(listener) }
    }
}
