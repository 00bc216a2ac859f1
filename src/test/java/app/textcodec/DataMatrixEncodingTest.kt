package app.textcodec

import app.remote.settings.SettingsFetcher
import app.util.reporting.ReportHelper
import com.google.zxing.datamatrix.encoder.HighLevelEncoder
import com.google.zxing.datamatrix.encoder.MinimalEncoder
import org.junit.Assert.assertEquals
import org.junit.Test
import s6.EncoderContext

/** The DataMatrix encodations compiled into the app, against ZXing's own encoders on the same text. */
class DataMatrixEncodingTest {
    private fun codes(text: String) = text.map { it.code }

    /** Runs the ASCII (SettingsFetcher) and Base256 (ReportHelper) encodations as ZXing's high-level loop does. */
    private fun encode(text: String): List<Int> {
        val context = EncoderContext(text)
        var mode = 0
        while (context.b()) {
            (if (mode == 5) ReportHelper(0) else SettingsFetcher(0)).a(context)
            if (context.e >= 0) mode = context.e.also { context.e = -1 }
        }
        return codes(context.c.toString())
    }

    @Test
    fun asciiAndBase256EncodationsGiveZxingsCodewords() {
        for (text in listOf("12AB", "\u00ab\u00e4\u00f6\u00fc\u00e9\u00bb")) {
            assertEquals(codes(HighLevelEncoder.encodeHighLevel(text)), encode(text))
        }
    }

    @Test
    fun minimalEncodingEdgesBecomePaddedCodewords() {
        val input = FormatInput("1234AB")
        val digits = FormatSegments(input, SegmentType.ASCII, 2, 2, FormatSegments(input, SegmentType.ASCII, 0, 2, null))
        val last = FormatSegments(input, SegmentType.ASCII, 5, 1, FormatSegments(input, SegmentType.ASCII, 4, 1, digits))
        val bytes = (PayloadEncoder(last).value as ByteArray).map { it.toInt() and 0xff }
        assertEquals(listOf(142, 164, 66, 67, 129), bytes)
        assertEquals(codes(MinimalEncoder.encodeHighLevel("1234AB")), bytes)

        // an EDIFACT group of four with two slots left: the unlatch (0x1f), then zero
        val edifact = PayloadEncoder(FormatSegments(FormatInput("AB"), SegmentType.EDF, 0, 2, null)).value as ByteArray
        assertEquals(listOf(240, 0x04, 0x27, 0xc0), edifact.map { it.toInt() and 0xff }.take(4))
    }
}
