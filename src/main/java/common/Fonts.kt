package common

import android.graphics.Typeface
import core.AppSettings

/** The app's text fonts by script; [current] is the one of the app's language. */
enum class Fonts(val typeface: Typeface) {
    LATIN(Typeface.SANS_SERIF),
    ARABIC(Typeface.DEFAULT);

    companion object {
        @JvmStatic
        val current get() = if (AppSettings.getInstance().isRtl()) ARABIC else LATIN
    }
}
