/*
 * Builds a Data Matrix codeword array from a chain of encoded segments, and also adapts several
 * unrelated callbacks, each of which casts the shared value field to the object it needs. The
 * segment constructor walks the chain from the last segment back through previous. It prepends
 * each segment's codewords and any mode-switch bytes, so the list ends in forward order, then adds
 * header bytes, scrambles byte-256 runs and pads to capacity. The other constructors store a file,
 * label array, sensor manager or any object in value, and only the members that match that object
 * can run without a ClassCastException.
 */
package app.textcodec

import android.graphics.Typeface
import android.hardware.SensorManager
import android.text.SpannableStringBuilder
import android.util.Log
import calendarview.MonthTitleFormatter
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.ixravel.history.views.OrderFragment
import com.ixravel.util.handler.ErrorHandler
import common.ErrorReporter
import core.AppManager
import classes.ClassDescriptor
import com.google.android.material.resources.CancelableFontCallback.ApplyFont
import fragments.PackageFragment
import iohelpers.StreamUtils
import javamodel.JavaClassRef
import lookup.LookupLocation
import naming.SimpleName
import app.relay.ResultHandler
import org.json.JSONObject
import origin.OriginKind
import packages.PackageProvider
import androidx.activity.result.ActivityResultCallback
import app.data.ByteTransformer
import app.data.ClientConfig
import settings.ConfigDefaults
import settings.DefaultStrategy
import settings.EnabledKey
import settings.ExtendedModeValue
import app.data.Failure2
import app.data.FetchResult
import settings.MatchedStrategy
import settings.ModeKey
import settings.NormalModeValue
import settings.OperatingMode
import settings.OptionsKey
import settings.PrimaryCountKey
import settings.PrimaryEnabledKey
import settings.PrimaryIntervalKey
import settings.PrimaryLimitKey
import settings.ReducedModeValue
import app.data.ResultSuccess
import settings.SecondaryCountKey
import settings.SecondaryEnabledKey
import settings.SecondaryIntervalKey
import settings.SecondaryLimitKey
import app.data.Session
import settings.StrategyKey
import settings.StrategyValue
import storage.FileStore
import textlayout.TitleTextHelper
import util.SharedUtils
import verification.VerificationPresenter
import verification.VerificationView
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import kotlin.math.ceil
import kotlin.math.min

class PayloadEncoder : MonthTitleFormatter, ApplyFont, ActivityResultCallback<Any?>, ResultHandler {

    /**
     * Holds whatever the chosen constructor stored; every member below casts it with as, so
     * calling a member meant for another constructor's object throws ClassCastException.
     */
    val value: Any

    /**
     * Treats f as the last segment of the chain. Output is built back to front, so every insertion
     * goes through prependBytes at index 0.
     */
    constructor(f: FormatSegments) {
        val a = f.input
        val bytesList = ArrayList<Byte>()
        // For each byte-256 run, eciIndices keeps the list size just after its length prefix is
        // added and eciPrefixLengths keeps the run's byte count including that prefix; both are
        // needed later to locate the run for scrambling.
        val eciIndices = ArrayList<Int>()
        val eciPrefixLengths = ArrayList<Int>()
        var curSegment : FormatSegments? = f
        // Counts the bytes prepended for the current run of same-mode segments; it becomes the
        // byte-256 length and is reset to 0 after each mode switch.
        var segSize = 0
        // Since everything later is prepended, this byte ends up after all segment data, at the
        // very end of the output.
        if ((f.mode == SegmentType.C40 || f.mode == SegmentType.TEXT || f.mode == SegmentType.X12) && f.endMode() != SegmentType.ASCII) segSize += prependBytes(byteArrayOf(254.toByte()), bytesList) // 254 for C40, Text, X12

        while (curSegment != null) {
            val compaction = curSegment.mode
            val s = curSegment.input
            // start is the segment's character length: 2 selects the digit-pair form in ASCII, and
            // it sizes the X12 and 6-bit output.
            val start = curSegment.characterLength
            var i = curSegment.fromPosition
            val cs = s.fnc1

            val prefixBytes = when (compaction) { // encode and run ascii shift as necessary
                SegmentType.ASCII -> {
                    // The ECI value is stored plus one, so an ECI value of 3 is written as byte 4.
                    if (s.isEci(i)) byteArrayOf(241.toByte(), (s.eciValue(i) + 1).toByte())

                    else if (CharClassifier.isExtendedAscii(s.charAt(i), cs)) byteArrayOf(235.toByte(), (s.charAt(i).code - 127).toByte())

                    else if (start == 2) {
                        // Two digits become one byte: for "12", n = (49 - 48) * 10 = 10 and 10 +
                        // 50 + 82 = 142.
                        val n = (s.charAt(i).code - 48) * 10; byteArrayOf((n + s.charAt(i + 1).code + 82).toByte())

                    } else byteArrayOf(if (s.isFnc1(i)) 232.toByte() else (s.charAt(i).code + 1).toByte())

                }

                // One byte per character, keeping only its low 8 bits.
                SegmentType.B256 -> byteArrayOf(s.charAt(i).code.toByte())

                SegmentType.C40 -> curSegment.c40Words(cs,true)

                SegmentType.TEXT -> curSegment.c40Words(cs,false)

                SegmentType.X12 -> {
                    // Every three characters become two bytes, e.g. start 6 gives 4 bytes; x steps
                    // 0, 3, ... past the segment start i.
                    val bytes = ByteArray(((start / 3) * 2))
                    var curByte = 0

                    while (curByte < bytes.size) {
                        val x = ((curByte / 2) * 3) + i
                        FormatSegments.packTriplet(bytes, curByte, FormatSegments.x12Value(s.charAt(x)), FormatSegments.x12Value(s.charAt(x + 1)), FormatSegments.x12Value(s.charAt(x + 2)))
                        curByte+=2

                    }
                    bytes
                }

                else -> { // remaining mode: four 6-bit values packed into three bytes
                    // Groups of four characters become three bytes, rounded up: start 5 gives two
                    // groups, 6 bytes.
                    val bytes = ByteArray(ceil(start/4.0).toInt() * 3)
                    var index = 0
                    // end is the last usable character index, clamped to the input array so a
                    // segment cannot read past it.
                    val end = min(i + start - 1, (s.chars as IntArray).size - 1)
                    while (index < bytes.size / 3) {
                        val chars = IntArray(4)
                        var charsIndex = 0
                        while (charsIndex < 4) {
                            if (i <= end) {
                                chars[charsIndex] = s.charAt(i).code and 0x3f
                                charsIndex++
                                i++
                            } else {
                                // After the data runs out, the first filler slot gets 0x1f and any
                                // later slots get 0.
                                chars[charsIndex] = if (i == end + 1) 0x1f else 0x00
                                charsIndex++
                                i++
                            }
                        }
                        // For "ABCD" the 6-bit values are 1, 2, 3, 4, so buffer is 0x420C4 and the
                        // bytes are 4, 32, 196.
                        val buffer = chars[0] shl 18 or (chars[1] shl 12) or (chars[2] shl 6) or chars[3]
                        bytes[index] = ((buffer shr 16) and 0xff).toByte()
                        bytes[index + 1] = ((buffer shr 8) and 0xff).toByte()
                        bytes[index + 2] = (buffer and 0xff).toByte()
                        index += 3
                    }
                    bytes
                }
            }
            // prependBytes returns the count inserted, which grows the current run's size.
            segSize += prependBytes(prefixBytes,bytesList)

            curSegment = curSegment.previous
            // A run ends when there is no earlier segment or the earlier one uses another mode;
            // only then are length and switch bytes added.
            if (curSegment == null || curSegment.mode != compaction) {
                if (compaction == SegmentType.B256) { // length prefix for B256
                    // Short runs take one length byte. For 300 bytes, 50 is inserted and then 250
                    // in front of it, so the prefix reads 250, 50 and segSize becomes 302.
                    if (segSize <= 249) {
                        bytesList.add(0, segSize.toByte())
                        segSize++
                    } else {
                        bytesList.add(0, (segSize % 250).toByte())
                        bytesList.add(0, ((segSize / 250) + 249).toByte())
                        segSize += 2
                    }
                    // Recorded before the switch byte is prepended, so bytes added later in front
                    // can be measured as an offset.
                    eciIndices.add(bytesList.size)
                    eciPrefixLengths.add(segSize)
                }


                // The switch bytes depend on the earlier segment's end mode, or on ASCII when this
                // is the first segment.
                val switcherBytes = when (curSegment?.endMode() ?: SegmentType.ASCII) { // run compaction switchers based off prev compaction
                    SegmentType.ASCII, SegmentType.B256 -> when (compaction) {
                            SegmentType.B256 -> byteArrayOf(231.toByte())
                            SegmentType.C40 -> byteArrayOf(230.toByte())
                            SegmentType.TEXT -> byteArrayOf(239.toByte())
                            SegmentType.X12 -> byteArrayOf(238.toByte())
                            SegmentType.ASCII -> byteArrayOf()
                            else -> byteArrayOf(240.toByte())
                        }

                    // Leaving C40, TEXT or X12 needs 254 first and then the new mode's byte, or
                    // nothing when both sides share a mode.
                    SegmentType.C40, SegmentType.TEXT, SegmentType.X12 ->
                        if (compaction != (curSegment?.endMode() ?: SegmentType.ASCII)) when (compaction) {
                            SegmentType.ASCII -> byteArrayOf(254.toByte())
                            SegmentType.B256 -> byteArrayOf(254.toByte(), 231.toByte())
                            SegmentType.C40 -> byteArrayOf(254.toByte(), 230.toByte())
                            SegmentType.TEXT -> byteArrayOf(254.toByte(), 239.toByte())
                            SegmentType.X12 -> byteArrayOf(254.toByte(), 238.toByte())
                            else -> byteArrayOf(254.toByte(), 240.toByte())
                        } else byteArrayOf()

                    else -> byteArrayOf()
                }
                prependBytes(switcherBytes,bytesList)
                // Resets the count so the next run starts its length from zero.
                segSize = 0
            }
        }

        // Macro is prepended before FNC1, so when both are present FNC1 comes first in the output.
        if (a.macroId == 5) prependBytes(byteArrayOf(236.toByte()), bytesList) // macro header for 5 or 6
        else if (a.macroId == 6) prependBytes(byteArrayOf(237.toByte()), bytesList)

        if (a.fnc1 > 0) prependBytes(byteArrayOf(232.toByte()), bytesList) // leading FNC1

        // Must run after every prepend, because offset = final size - recorded size is the number
        // of bytes that ended up in front of the run's length prefix.
        for (i in 0 until eciIndices.size) { // randomize the B256 segments
            var offset = bytesList.size - eciIndices[i]
            for (y in 0 until eciPrefixLengths[i]) {
                val offsetY = offset + y
                // Each byte is shifted by a value derived from its 1-based position: at index 9,
                // 149 * 10 % 255 = 215, plus 1 gives 216, added modulo 256.
                bytesList[offsetY] = (((bytesList[offsetY].toInt() and 0xFF) + (1 + ((149 * (offsetY + 1)) % 255))) % 256).toByte()
            }
        }

        // The capacity comes from the segments for the current data length; no padding is added
        // once the list reaches it.
        val maxSize = f.minCapacity(bytesList.size) // if message is < than reported data storage size get padding bits

        // The first pad byte is a fixed value and is not scrambled.
        if (bytesList.size < maxSize) bytesList.add(129.toByte())

        while (bytesList.size < maxSize) { // pad data matrix code with disparate bit pattern for each codewords
            val pos = bytesList.size + 1
            // Later pads depend on their 1-based position: with 4 bytes present, pos 5 gives 149 *
            // 5 % 253 = 239, then 239 + 130 = 369, wrapped to 115.
            val pseudoRandomValue = ((149 * pos) % 253) + 1 + 129
            bytesList.add((if (pseudoRandomValue <= 254) pseudoRandomValue else pseudoRandomValue - 254).toByte())
        }

        // Copies the boxed list into a primitive array as the final result.
        value = ByteArray(bytesList.size) { bytesList[it] }
    }

    /**
     * Recalculates only when updateTypeface reports that the typeface changed.
     */
    override fun apply(request: Typeface?) {
        val helper = value as TitleTextHelper
        if (helper.updateTypeface(request)) helper.recalculate(false)
    }

    override fun onSuccess(response: Any?) {
        ((value as VerificationPresenter).view as VerificationView).onCodeSent()
    }

    /**
     * Reports every error. A JSONObject lets ErrorHandler build a message with the translated text
     * as fallback; any other error shows that translated text alone.
     */
    override fun onError(exception: Any?) {
        ErrorReporter.report(exception)
        if (exception is JSONObject) {
            ((value as VerificationPresenter).view as VerificationView).showError(ErrorHandler.getErrorMessage(exception, AppManager.getInstance().getTranslations("send_verification_code_error"), null))
        } else {
            ((value as VerificationPresenter).view as VerificationView).showError(AppManager.getInstance().getTranslations("send_verification_code_error"))
        }
    }

    /**
     * The result is forced to Boolean; false does nothing, true resumes with the fragment's
     * pending item.
     */
    override fun onActivityResult(isSelected: Any?) {
        isSelected as Boolean
        if (isSelected) (value as OrderFragment).proceedWith((value as OrderFragment).pendingItem)
    }

    /**
     * monthValue runs 1 to 12, so month 3 reads labels[2], followed by a space and the year.
     */
    override fun formatTitle(day: CalendarDay): CharSequence {
        return SpannableStringBuilder().append((this.value as Array<CharSequence>)[day.date.monthValue - 1]).append(" ")
            .append(day.date.year.toString())
    }

    /**
     * Rejects null or fewer than 12 labels, since formatTitle indexes up to 11.
     */
    constructor(labels: Array<CharSequence>?) {
        requireNotNull(labels) { "Label array cannot be null" }
        require(labels.size >= 12) { "Label array is too short" }
        value = labels
    }

    /**
     * Returns null when the file is missing or reading or parsing fails; the finally block closes
     * the stream on every path, including when it was never opened.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var stream: FileInputStream? = null
        try {
            val file = value as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileInputStream(file)
            return JSONObject(StreamUtils.streamToString(stream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            StreamUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
    }

    /**
     * Transforms the raw bytes, then parses them as UTF-8 JSON; any throw in either step becomes
     * Failure2 rather than escaping.
     */
    fun parseSettingsResponse(input: ByteArray): FetchResult {
        ConfigDefaults.config // reads the shared defaults first
        val result: FetchResult = try {
            ResultSuccess((value as ByteTransformer).transform(input))
        } catch (e: Throwable) {
            Failure2(e)
        }
        return when (result) {
            is ResultSuccess -> {
                val body = result.value as ByteArray
                runCatching {
                    val root = JSONObject(body.toString(Charsets.UTF_8))

                    // The strategy string is lowercased before comparing, and a missing key gives
                    // DefaultStrategy.
                    val trigger = if (StrategyKey.text().let { key -> runCatching { root.getString(key) }.getOrNull() }?.lowercase() == StrategyValue.text()) {
                        MatchedStrategy
                    } else {
                        DefaultStrategy()
                    }

                    val logs = root.optJSONObject(OptionsKey.text())
                    // A missing options object, missing mode or unrecognised mode all yield null,
                    // which becomes NORMAL below.
                    val logLevel = logs?.let { opts ->
                        ModeKey.text().let { k -> runCatching { opts.getString(k) }.getOrNull() }?.lowercase()?.let { s ->
                            when (s) {
                                NormalModeValue.text() -> OperatingMode.NORMAL
                                ReducedModeValue.text() -> OperatingMode.REDUCED
                                ExtendedModeValue.text() -> OperatingMode.EXTENDED
                                else -> null
                            }
                        }
                    }

                    // Each option falls back separately when the options object or its key is
                    // absent or has the wrong type: false, 1500, 30 and 5000 for both groups, and
                    // true for the last flag.
                    Session(
                        ClientConfig(
                            logLevel ?: OperatingMode.NORMAL,
                            logs?.let { opts -> PrimaryEnabledKey.text().let { k -> runCatching { opts.getBoolean(k) }.getOrNull() } } ?: false,
                            logs?.let { opts -> PrimaryIntervalKey.text().let { k -> runCatching { opts.getLong(k) }.getOrNull() } } ?: 1500L,
                            logs?.let { opts -> PrimaryCountKey.text().let { k -> SharedUtils.optInteger(opts, k) } } ?: 30,
                            logs?.let { opts -> PrimaryLimitKey.text().let { k -> SharedUtils.optInteger(opts, k) } } ?: 5000,
                            logs?.let { opts -> SecondaryEnabledKey.text().let { k -> runCatching { opts.getBoolean(k) }.getOrNull() } } ?: false,
                            logs?.let { opts -> SecondaryIntervalKey.text().let { k -> runCatching { opts.getLong(k) }.getOrNull() } } ?: 1500L,
                            logs?.let { opts -> SecondaryCountKey.text().let { k -> SharedUtils.optInteger(opts, k) } } ?: 30,
                            logs?.let { opts -> SecondaryLimitKey.text().let { k -> SharedUtils.optInteger(opts, k) } } ?: 5000,
                            logs?.let { opts -> EnabledKey.text().let { k -> runCatching { opts.getBoolean(k) }.getOrNull() } } ?: true
                        ),
                        trigger
                    )
                }.fold(
                    onSuccess = { ResultSuccess(it) },
                    onFailure = { Failure2(it) }
                )
            }

            is Failure2 -> result

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Nested classes resolve recursively: the outer class is resolved first and the inner one is
     * looked up in its inner-class scope. Top-level classes use only the first package fragment
     * for the parent name. Returns null when nothing matches.
     */
    fun resolveClass(javaClass: JavaClassRef): ClassDescriptor? {
        val fqName = javaClass.qualifiedName()
        if (OriginKind.SOURCE != null) {
            val klass = javaClass.klass
            val outerClass = klass.declaringClass?.let { JavaClassRef(it) }
            if (outerClass != null) {
                val classifier = resolveClass(outerClass)?.innerClassesScope()
                    ?.findClassifier(SimpleName.identifier(klass.simpleName), LookupLocation.FROM_JAVA_LOADER)
                if (classifier is ClassDescriptor) return classifier
            } else {
                val parentName = fqName.parent()
                val fragment = SharedUtils.asList((value as PackageProvider).packageFragments(parentName)).firstOrNull() as PackageFragment?
                if (fragment != null) {
                    return fragment.context.packageScope.findClassByJavaClass(SimpleName.identifier(klass.simpleName), javaClass)
                }
            }
        }
        return null
    }

    constructor(fileStore: FileStore) {
        // Stores the settings file path inside the store's files directory; readCachedSettings
        // reads it.
        this.value = File(fileStore.filesDir as File?, "com.crashlytics.settings.json")
    }
    companion object {
        @JvmStatic
        fun prependBytes(newBytes: ByteArray, toPrepend: ArrayList<Byte>): Int {
            for (i in newBytes.size - 1 downTo 0) toPrepend.add(0, newBytes[i])
            return newBytes.size
        }
    }

    constructor(sensorManager: SensorManager) {
        ConfigDefaults.config // reads the shared defaults first
        this.value = sensorManager
    }

    /**
     * Stores any object for the members that cast value, such as the presenter, fragment, helper,
     * transformer or package provider.
     */
    constructor(value: Any) {
        this.value = value
    }


}
