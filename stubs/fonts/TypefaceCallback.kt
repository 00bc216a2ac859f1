// Stands in for material's font callback (CancelableFontCallback.ApplyFont, internal there), which PayloadEncoder
// implements for a title helper.
package fonts

import android.graphics.Typeface

/** Receives a typeface that finished loading. */
interface TypefaceCallback {
    fun applyTypeface(request: Typeface?)
}
