/*
 * Robolectric checks of small helpers: a text-pair validator, a byte stream exposing its buffer, a
 * bitmap cache sized in kilobytes, and a text watcher that logs input except for password fields.
 */
package app

import android.graphics.Bitmap
import android.text.InputType
import android.widget.EditText
import app.bitmap.BitmapLruCache
import app.io.ExposedByteStream
import app.textwatch.MultiTextWatcher
import app.validation.TextPairValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LeafUtilitiesTest {
    @Test
    fun textPairValidatorGivesTheSecondNumberOnlyWhenBothTextsAreFilled() {
        // With both texts non-blank, the result is the second pair's number, 7; a blank or
        // whitespace-only text in either pair gives null.
        assertEquals(7, TextPairValidator.instance(listOf("a" to 3, "b" to 7)))
        assertNull(TextPairValidator.instance(listOf(" " to 3, "b" to 7)))
        assertNull(TextPairValidator.instance(listOf("a" to 3, "\t" to 7)))
    }

    @Test
    fun exposedByteStreamSharesWhatWasWrittenReadOnly() {
        val stream = ExposedByteStream(16, 0)
        stream.write(byteArrayOf(1, 2, 3))
        // The view covers only the 3 bytes written, not the capacity of 16, and cannot be written
        // through.
        val view = stream.toReadOnlyByteBuffer()
        assertTrue(view.isReadOnly)
        assertEquals(3, view.remaining())
        assertEquals(3.toByte(), view.get(2))
        // getBuffer returns the backing array itself, at least as long as the initial capacity.
        assertTrue(stream.getBuffer().size >= 16)
    }

    @Test
    fun bitmapLruCacheSizesEntriesInKilobytes() {
        val cache = BitmapLruCache(50)
        cache.put(1, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        // A 100x100 ARGB_8888 bitmap is 40000 bytes, counted as 40000/1024 = 39 by integer
        // division.
        assertEquals(40000 / 1024, cache.size())
        cache.put(2, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        // Two entries, 78 in all, exceed the limit of 50, so the older entry is evicted.
        assertNull(cache.get(1))
    }

    @Test
    fun theActionLogLeavesOutWhatIsTypedIntoAPinField() {
        fun typed(text: String, type: Int) = EditText(RuntimeEnvironment.getApplication()).apply {
            inputType = type
            // Kind 10 of the watcher writes what is typed to the log.
            addTextChangedListener(MultiTextWatcher(this, 10))
            setText(text)
        }
        typed("4821", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        typed("Sara", InputType.TYPE_CLASS_TEXT)
        val logged = ShadowLog.getLogs().map { it.msg }
        // The numeric-password text appears in no log line, while the plain text does.
        assertTrue(logged.none { "4821" in it })
        assertTrue(logged.any { "Sara" in it })
    }
}
