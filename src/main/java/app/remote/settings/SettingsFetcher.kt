/*
 * Bundles several unrelated callbacks in one class whose only state is kind, fixed at
 * construction. One method turns text at index cs.d of cs.a into output characters, packing digit
 * pairs and handing off to other modes. Others delegate version lookups to VersionLookup, run a
 * shell command with a one-second limit and parse three numbers from its output, and turn a
 * settings JSON object into y5.Settings with defaults. The result callbacks branch on kind, and a
 * stack-trace filter collapses long runs of a repeated block of frames.
 */
package app.remote.settings

import android.content.Context
import api.ApiClient
import app.api.ApiRoutes
import app.data.BackoffBaseSetting
import app.data.BackoffStepSetting
import app.data.Failure
import app.data.FetchResult
import app.data.LongTriple
import app.data.PrimarySetting
import app.data.ResultSuccess
import app.data.ShellCommands
import app.data.SilentException
import app.data.UnexpectedStateException
import app.relay.Defaults
import app.relay.ResultHandler
import com.google.android.gms.tasks.Continuation
import app.textcodec.CharacterClasses
import app.util.Accumulator
import core.AppConfig
import core.AppSettings
import app.util.ListUtils
import settings.ReportManager
import app.util.StreamUtils
import app.versions.VersionLookup
import app.versions.VersionProbe
import com.google.android.gms.tasks.Task
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.min

/**
 * kind is read only by onError and onSuccess, where it picks the branch taken.
 */
class SettingsFetcher(val kind: Int) : ResultHandler, Continuation<Any?, Any?>, s6.Encoder, VersionProbe, SettingsProvider,
    SettingsListener {
    /**
     * Ignores the accumulator and fixes kind at 14, which falls into the else branches of both
     * callbacks.
     */
    constructor(accumulator: Accumulator) : this(14)

    private fun skipFour(p: Any) {
    }

    private fun skipOne(p: Any) {
    }

    private fun skipThree(p: Any) {
    }

    private fun skipTwo(p: Any) {
    }

    override fun a(cs: s6.EncoderContext) {
        // Append pairs of digits as two-digit numbers
        run {
            // Counts the consecutive digits starting at cs.d. A pair is packed only when there are
            // two or more, so a lone digit falls through to the mode check below.
            val n = cs.a.length
            var point: Int = cs.d
            while (point < n && CharacterClasses.isDigit(cs.a[point])) {
                point++
            }
            val len: Int = point - cs.d
            if (len >= 2) {
                val n1 = cs.a[cs.d].code
                val n2 = cs.a[cs.d + 1].code
                if (!CharacterClasses.isDigit(n1.toChar()) || !CharacterClasses.isDigit(n2.toChar())) {
                    throw IllegalArgumentException("not digits: " + n1.toChar() + n2.toChar())
                }
                // Two digits become one value in 0..99, shifted by 130: "47" gives 47 + 130 = 177,
                // and cs.d then moves past both digits.
                val dd: Int = (n1 - 0x30) * 10 + (n2 - 0x30)
                cs.d((dd + 130).toChar())
                cs.d += 2
                return
            }
        }

        var c: Int = cs.a().code
        // Mode suggested for the remaining text; any mode other than 0 is latched and handed over
        val mode: Int = CharacterClasses.lookAheadTest(cs.a, cs.d, 0)
        // Each non-zero mode passes its own latch character to cs.d, stores the mode in cs.e and
        // returns without advancing cs.d. The next step under that mode therefore reads the same
        // character.
        when (mode) {
            1 -> {
                cs.d('\u00E6')
                cs.e = 1
                return
            }

            2 -> {
                cs.d('\u00EF')
                cs.e = 2
                return
            }

            3 -> {
                cs.d('\u00EE')
                cs.e = 3
                return
            }

            4 -> {
                cs.d('\u00F0')
                cs.e = 4
                return
            }

            5 -> {
                cs.d('\u00E7')
                cs.e = 5
                return
            }

            0 -> {}
            else -> throw IllegalStateException("Illegal mode: $mode")
        }
        // A character that CharacterClasses treats as extended is written as a prefix character
        // followed by c - 127, so 200 becomes 73. Any other character is written as c + 1, so 'A'
        // (65) becomes 66. Either way exactly one input character is consumed.
        if (CharacterClasses.isExtendedAscii(c.toChar())) {
            cs.d('\u00EB')
            cs.d((c - 127).toChar())
            cs.d++
        } else {
            cs.d((c + 1).toChar())
            cs.d++
        }
    }

    override fun queryInstalledVersion(context: Context, packageName: String, direct: Boolean): Int {
        return VersionLookup.queryInstalledVersion(context, packageName, direct)
    }

    override fun queryFallbackVersion(context: Context, packageName: String): Int {
        return VersionLookup.queryFallbackVersion(context, packageName)
    }

    // Runs the shell command with the given argument (1 s timeout) and reads three numeric fields from its output.
    fun runCommand(argument: String): FetchResult? {
        // The command is ShellCommands.value() followed by the caller's single argument, passed to
        // exec as separate array elements.
        val command: Collection<String?> = ListUtils.asList(arrayOf(ShellCommands.value(), argument))
        var msg: FetchResult? = try {
            val proc: Process = Runtime.getRuntime().exec(command.toTypedArray())
            val timeout: Long = 1000

            val unit = TimeUnit.MILLISECONDS
            var remainingNanos: Long = unit.toNanos(timeout)
            val endNanos: Long = System.nanoTime() + remainingNanos
            var terminated = false
            // exitValue throws IllegalThreadStateException while the process is still running, so
            // a normal return means it has exited.
            while (true) {
                try {
                    proc.exitValue()
                    terminated = true
                    break
                } catch (ex: IllegalThreadStateException) { }

                // Starting from 1000 ms the loop sleeps 100 ms at a time. With 30 ms left it
                // sleeps 31 ms, and the deadline check after the sleep ends the wait once endNanos
                // has passed.
                if (remainingNanos > 0) {
                    // Poll at most every 100 ms
                    val sleepTimeMillis = min((TimeUnit.NANOSECONDS.toMillis(remainingNanos) + 1), 100L)
                    Thread.sleep(sleepTimeMillis)
                }
                remainingNanos = endNanos - System.nanoTime()
                if (remainingNanos <= 0) {
                    break
                }
            }

            // A process still running at the deadline is killed and reported as a
            // TimeoutException, which the outer catch turns into a Failure.
            if (!terminated) {
                proc.destroy()
                throw TimeoutException()
            }
            // A non-zero exit also ends as a Failure, carrying a bare Exception.
            if (proc.exitValue() != 0) {
                // destroy also closes the process's streams.
                proc.destroy()
                throw Exception()
            }
            // All of stdout is read and decoded as UTF-8; stderr is not read.
            val result: String = proc.inputStream.use {
                val bytes: ByteArray = StreamUtils.readBytes(it)
                String(bytes, Charsets.UTF_8)
            }
            ResultSuccess(result)
        } catch (x1_1: Throwable) {
            Failure(x1_1)
        }

        if (msg is ResultSuccess) {
            val output: String = msg.value as String
            // msg is cleared before parsing, and each way out of the try below sets it again
            // first.
            msg = null
            try {
                // Fields are read in the order PrimarySetting, BackoffStepSetting,
                // BackoffBaseSetting. The first one that yields a Failure becomes the result, and
                // the later ones are not parsed.
                val result_1: FetchResult = Accumulator.parseField(output, PrimarySetting.value())
                if (result_1 !is ResultSuccess) {
                    if (result_1 is Failure) {
                        msg = result_1
                        throw SilentException
                    }
                    // A result that is neither ResultSuccess nor Failure is not caught by the
                    // SilentException handler, so it leaves runCommand as
                    // UnexpectedStateException.
                    throw UnexpectedStateException()
                }
                // The parsed value must be a Number; any other type throws ClassCastException out
                // of the method.
                val first: Long = (result_1.value as Number).toLong()
                val result_2: FetchResult = Accumulator.parseField(output, BackoffStepSetting.value())
                if (result_2 !is ResultSuccess) {
                    if (result_2 is Failure) {
                        msg = result_2
                        throw SilentException
                    }
                    throw UnexpectedStateException()
                }
                val second: Long = (result_2.value as Number).toLong()
                val field: FetchResult = Accumulator.parseField(output, BackoffBaseSetting.value())
                if (field !is ResultSuccess) {
                    if (field is Failure) {
                        msg = field
                        throw SilentException
                    }
                    throw UnexpectedStateException()
                }
                val third: Long = (field.value as Number).toLong()
                msg = ResultSuccess(
                    LongTriple(
                        first,
                        second,
                        third
                    )
                )
            } catch (e: SilentException) {
                // msg already holds the failure that stopped parsing
            }
        } else if (msg !is Failure) {
            throw UnexpectedStateException()
        }
        return msg
    }

    override fun parseSettings(client: SettingsContext, json: JSONObject): y5.Settings {
        // Extract settings from JSON
        json.optInt("settings_version", 0)
        // cache_duration is in seconds and is used only when expires_at is absent.
        val cacheDuration: Int = json.optInt("cache_duration", 3600)

        // Extract on-demand settings
        val onDemandUploadRate: Double = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase: Double = json.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDuration: Int = json.optInt("on_demand_backoff_step_duration_seconds", 60)

        // Without a session object the limit falls back to 8, the same default as a session object
        // that lacks the key.
        val sessionSettings: SessionSettings = if (json.has("session")) {
            val session: JSONObject = json.getJSONObject("session")
            SessionSettings(session.optInt("max_custom_exception_events", 8))
        } else {
            SessionSettings(JSONObject().optInt("max_custom_exception_events", 8))
        }

        // Extract feature flags
        val features: JSONObject = json.getJSONObject("features")
        val collectReports: Boolean = features.optBoolean("collect_reports", true)
        val collectAnrs: Boolean = features.optBoolean("collect_anrs", false)
        val featureFlags = y5.FeatureFlagData(collectReports, collectAnrs)

        // Calculate expiration time
        val expiresAtMillis = if (json.has("expires_at")) {
            // A present expires_at is used as-is. Otherwise the default 3600 s gives now +
            // 3,600,000 ms, computed in Long so large durations do not overflow Int.
            json.optLong("expires_at")
        } else {
            cacheDuration * 1000L + System.currentTimeMillis()
        }

        // Create and return the settings
        return y5.Settings(
            expiresAtMillis,
            sessionSettings,
            featureFlags,
            onDemandUploadRate,
            onDemandBackoffBase,
            onDemandBackoffStepDuration
        )
    }

    override fun onError(error: Any?) {
        // Kinds 6 and 7 discard the error; every other kind, including 14, logs it.
        when (kind) {
            3 -> {
                AppConfig.logError(error)
            }
            6 -> {

            }
            7 -> {
            }
            10 -> {
                AppConfig.logError(error)
            }
            else -> {
                AppConfig.logError(error)
            }
        }
    }

    override fun onSuccess(response: Any?) {
        // In kinds 3 and 10 a null response throws NullPointerException because of the !!
        // conversion.
        when (kind) {
            3 -> {
                AppConfig.logInfo(response!!.toString())
                // The report is submitted only when ReportManager is enabled and holds a non-empty
                // token, and the token is fetched again for the call.
                if (ReportManager.getInstance().isEnabled() &&
                    !ReportManager.getInstance().getToken().isEmpty()
                ) {
                    ApiClient.reportClient().submit(
                        ReportManager.getInstance().getToken(),
                        AppSettings.getInstance().getLanguage(), Defaults(
                            3
                        )
                    )
                }
            }
            6 -> {

            }
            7 -> {
            }
            10 -> {
                AppConfig.logInfo(response!!.toString())
            }
            else -> {
                // The else branch, taken by kind 14 among others, ignores the response and starts
                // a session request to ApiRoutes.current().
                ApiClient.sessionClient().request(
                    ApiRoutes.current(),
                    Defaults(12)
                )
            }
        }
    }

    /**
     * Ignores the task and always returns null.
     */
    override fun then(task: Task<Any?>): Any? {
        return null
    }

    // Collapses repeated blocks of frames, keeping at most 10 copies of a block in a row.
    override fun removeRepeatedFrames(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        val maxRepeats: Int = 10
        // Keep a mapping from StackTraceElement back to their last index in the input.
        val lastSeenIndex: MutableMap<StackTraceElement, Int> = HashMap()

        // result can hold the whole input because an iteration never writes more frames than it
        // consumes. outputIndex counts the filled slots.
        val result: Array<StackTraceElement?> = arrayOfNulls(stackTrace.size)
        var outputIndex = 0
        // repeatCount counts copies of the current block, the first one included. Any frame that
        // is not part of a verified repeat resets it to 1.
        var repeatCount = 1
        var i: Int = 0

        while (i < stackTrace.size) {
            val element: StackTraceElement = stackTrace[i]
            val previousIndex: Int? = lastSeenIndex[element]
            var next: Int = i
            var repeated = false

            if (previousIndex != null) {
                // The frames since the last occurrence form a candidate block; check it repeats here.
                val cycleLength: Int = i - previousIndex
                // A block that would run past the end of the trace is not checked, and the frame
                // is kept on its own.
                if (i + cycleLength <= stackTrace.size) {
                    var cycleVerified: Boolean = true
                    for (offset in 0 until cycleLength) {
                        if (stackTrace[previousIndex + offset] != stackTrace[i + offset]) {
                            cycleVerified = false
                            break
                        }
                    }
                    if (cycleVerified) {
                        // Once 10 copies are in a row, further matching blocks are still skipped
                        // but no longer copied; this is the only place frames are dropped. For A B
                        // A B A B C every block is copied and all 7 frames remain.
                        if (repeatCount < maxRepeats) {
                            System.arraycopy(stackTrace, i, result, outputIndex, cycleLength)
                            outputIndex += cycleLength
                            repeatCount++
                        }
                        // Skip past the block (the loop step adds the final 1).
                        next = i + cycleLength - 1
                        repeated = true
                    }
                }
            }
            if (!repeated) {
                result[outputIndex] = stackTrace[i]
                outputIndex++
                repeatCount = 1
            }
            // Only the frame at i is recorded, so frames inside a skipped block keep their older
            // index.
            lastSeenIndex[element] = i
            i = next + 1
        }

        val cleanResult: Array<StackTraceElement?> = arrayOfNulls(outputIndex)
        System.arraycopy(result, 0, cleanResult, 0, outputIndex)
        // If the input was trimmed, return the shorter output.
        if (outputIndex < stackTrace.size) {
            @Suppress("UNCHECKED_CAST")
            return cleanResult as Array<StackTraceElement>
        }
        // When nothing was dropped, the caller gets back the same input array.
        return stackTrace
    }
}
