package typefaces

import android.graphics.Typeface

/** The app's type faces by role (not in a package named "fonts": that folder breaks Robolectric's graphics). */
enum class FontFactory(@JvmField val regular: Typeface, @JvmField val bold: Typeface) {
    TITLE(Typeface.DEFAULT, Typeface.DEFAULT_BOLD)
}
