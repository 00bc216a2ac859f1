// Stands in for ZXing's DataMatrix MinimalEncoder internals (private there): its input (FormatInput), the encodations
// (SegmentType), an edge of a minimal encoding (FormatSegments: one encodation over a run of the input, linked to the
// edge before it) and its extended-ASCII test (CharClassifier). PayloadEncoder turns the last edge into codewords.
// Symbol sizes are ZXing's own (SymbolInfo).
package app.textcodec

import com.google.zxing.datamatrix.encoder.SymbolInfo

/** The DataMatrix encodations; EDF is EDIFACT. */
enum class SegmentType { ASCII, C40, TEXT, X12, EDF, B256 }

/**
 * The text to encode: its characters, the character that stands for FNC1 ([fnc1], -1 for none), the macro header
 * (5, 6 or 0 for none) and the ECI designators by position.
 */
class FormatInput(text: String, val fnc1: Int = -1, val macroId: Int = 0, private val ecis: Map<Int, Int> = emptyMap()) {
    val chars: IntArray = text.map { it.code }.toIntArray()

    fun charAt(i: Int) = chars[i].toChar()

    fun isFnc1(i: Int) = fnc1 >= 0 && chars[i] == fnc1

    fun isEci(i: Int) = i in ecis

    fun eciValue(i: Int) = ecis.getValue(i)
}

/** An edge: [mode] over [characterLength] characters of [input] from [fromPosition], after [previous]. */
class FormatSegments(
    val input: FormatInput,
    val mode: SegmentType,
    val fromPosition: Int,
    val characterLength: Int,
    val previous: FormatSegments?,
) {
    /** The encodation after this edge: an EDIFACT run of fewer than 4 characters ends with its unlatch to ASCII. */
    fun endMode() = if (mode == SegmentType.EDF && characterLength < 4) SegmentType.ASCII else mode

    /** The data capacity of the smallest symbol that holds [size] codewords. */
    fun minCapacity(size: Int) = SymbolInfo.lookup(size).dataCapacity

    /** The edge's characters as C40 ([c40]) or Text values, three values to two bytes; a short last triple gets 0s. */
    fun c40Words(fnc1: Int, c40: Boolean): ByteArray {
        val values = ArrayList<Int>()
        for (i in fromPosition until fromPosition + characterLength) {
            var c = input.charAt(i).code
            if (c == fnc1) {
                values += listOf(1, 27)
                continue
            }
            if (c >= 128) {
                values += listOf(1, 30) // upper shift
                c -= 128
            }
            values += c40Values(c, c40)
        }
        while (values.size % 3 != 0) values += 0
        val bytes = ByteArray(values.size / 3 * 2)
        for (k in 0 until values.size / 3) packTriplet(bytes, k * 2, values[3 * k], values[3 * k + 1], values[3 * k + 2])
        return bytes
    }

    /** The value of [c] in the basic set, or a shift (0, 1, 2) and its value in that set. */
    private fun c40Values(c: Int, c40: Boolean): List<Int> {
        val basic = if (c40) 'A'.code else 'a'.code
        val shifted = if (c40) 'a'.code else 'A'.code
        return when (c) {
            ' '.code -> listOf(3)
            in '0'.code..'9'.code -> listOf(c - '0'.code + 4)
            in basic until basic + 26 -> listOf(c - basic + 14)
            in 0..31 -> listOf(0, c)
            in 33..47 -> listOf(1, c - 33)
            in 58..64 -> listOf(1, c - 43)
            in 91..95 -> listOf(1, c - 69)
            in shifted until shifted + 26 -> listOf(2, c - shifted + 1)
            else -> listOf(2, c - 96) // ` { | } ~ DEL
        }
    }

    companion object {
        /** Writes three C40/Text/X12 values as two bytes at [offset]. */
        fun packTriplet(bytes: ByteArray, offset: Int, c1: Int, c2: Int, c3: Int) {
            val value = 1600 * c1 + 40 * c2 + c3 + 1
            bytes[offset] = (value / 256).toByte()
            bytes[offset + 1] = (value % 256).toByte()
        }

        /** The X12 value of [c]: CR, '*', '>', space, digits, capitals. */
        fun x12Value(c: Char) = when (c) {
            '\r' -> 0
            '*' -> 1
            '>' -> 2
            ' ' -> 3
            in '0'..'9' -> c - '0' + 4
            else -> c - 'A' + 14
        }
    }
}

/** The extended-ASCII test of the minimal encoder. */
object CharClassifier {
    /** Whether [c] lies in 128..255 and is not the FNC1 character. */
    fun isExtendedAscii(c: Char, fnc1: Int) = c.code in 128..255 && c.code != fnc1
}
