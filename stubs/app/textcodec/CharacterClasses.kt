// Stands in for ZXing's DataMatrix HighLevelEncoder character tests and look-ahead, which SettingsFetcher's ASCII and
// ReportHelper's Base256 encodations call. They are package-private there: the look-ahead is ZXing's own, reached by
// reflection.
package app.textcodec

import com.google.zxing.datamatrix.encoder.HighLevelEncoder

/** The DataMatrix character classes and the choice of encodation. */
object CharacterClasses {
    private val lookAhead = HighLevelEncoder::class.java.getDeclaredMethod(
        "lookAheadTest", CharSequence::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
    ).apply { isAccessible = true }

    fun isDigit(c: Char) = c in '0'..'9'

    fun isExtendedAscii(c: Char) = c.code in 128..255

    /** The encodation (0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256) for [msg] from [start] on, now in [mode]. */
    fun lookAheadTest(msg: CharSequence?, start: Int, mode: Int): Int = lookAhead.invoke(null, msg, start, mode) as Int
}
