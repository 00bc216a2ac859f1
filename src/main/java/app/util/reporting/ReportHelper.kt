/*
 * Collects callbacks whose behaviour in onSuccess and onError is picked by kind, with kind 11
 * sending the app back to the login screen. It also checks which of two version queries reports an
 * installed package. It writes a length-prefixed, position-scrambled segment through the encoder
 * context, and its companion computes a 128-bit hash of a string as hex. The two Task
 * continuations are fixed: one logs a failed task and returns null, the other always yields a
 * completed TRUE task.
 */
package app.util.reporting

import android.content.Context
import android.util.Log
import app.data.AppInfoRecord
import app.lifecycle.Event
import app.lifecycle.EventListener
import app.lifecycle.LifecycleListener
import app.relay.ResultHandler
import app.tasks.ReportTask
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import app.textcodec.CharacterClasses
import app.ui.ScreenRouter
import core.AppConfig
import core.AppManager
import app.util.LogSink
import app.versions.InstallProbe
import app.versions.InstallState
import app.versions.VersionProbe
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap

class ReportHelper(val kind: Int) : Continuation<Any?, Any?>, SuccessContinuation<Any?, Boolean>, EventListener, ReportTask,
    s6.Encoder, ResultHandler, InstallProbe,
    LifecycleListener{

    /**
     * Fixes kind at 7, which falls to the else branches of both callbacks.
     */
    constructor(info: AppInfoRecord) : this(7) {
        val description: String = AppInfoRecord.description
        ConcurrentHashMap<Any, Any>(3, 1.0F, 2)
    }

    private fun skipOne(p: Any) {
    }

    override fun onCustomEvent(e: Event) {

    }

    override fun onSuccess(o: Any?) {
        when (kind) {
            8 -> {

            }
            10 -> {
                AppConfig.logInfo(o!!.toString())
            }
            11 -> {
                // Kind 11 acts only on a JSONObject. Its text is saved as the login response and
                // the router is reset to "login"; if saving throws, the trace is printed and the
                // same navigation still happens. Other response types do nothing.
                if (o is JSONObject) {
                    try {
                        val response = o.toString()
                        AppManager.getInstance().saveLoginResponse(response)
                        ScreenRouter.reset()
                        ScreenRouter.open("login")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ScreenRouter.reset()
                        ScreenRouter.open("login")
                    }
                }
            }
            else -> {
                // A null response throws NullPointerException here and in kind 10 because of !!.
                AppConfig.logInfo(o!!.toString())
            }
        }
    }

    override fun onError(error: Any?) {
        when (kind) {
            8 -> {
                AppConfig.logError(error)
            }
            10 -> {
                AppConfig.logError(error)
            }
            // Kind 11 also returns to the login screen on error, so both outcomes end there.
            11 -> {
                AppConfig.logError(error)
                ScreenRouter.reset()
                ScreenRouter.open("login")
            }
            else -> {
                AppConfig.logError(error)
            }
        }
    }

    override fun startSession(e: Event) {
        e.onStart();
    }

    override fun logError(message: String) {
        LogSink.log(LogSink.instance, message, 6)
    }

    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }

    override fun then(row: Any?): Task<Boolean> {
        // Ignores row; the returned task is already complete with TRUE.
        return Tasks.forResult(java.lang.Boolean.TRUE)
    }

    override fun checkInstallation(context: Context, packageName: String, probe: VersionProbe): InstallState {
        var state: InstallState = InstallState()
        // The direct query is tried first, and the fallback runs only when it returns 0. selection
        // becomes 1 for a direct hit and -1 for a fallback hit; otherwise it keeps InstallState's
        // initial value.
        state.installedVersion = probe.queryInstalledVersion(context, packageName, true)
        if (state.installedVersion != 0) {
            state.selection = 1
        } else {
            // Not found directly, query the fallback version
            state.fallbackVersion = probe.queryFallbackVersion(context, packageName)
            if (state.fallbackVersion != 0) {
                state.selection = -1
            }
        }
        return state
    }

    // Length-prefixed segment; every output codeword is scrambled by its position in the codeword stream.
    override fun a(context: s6.EncoderContext) {
        run {
            val builder = StringBuilder()
            // Slot 0 is a placeholder for the length header written below.
            builder.append('\u0000')
            // Characters are taken while context.b() is true and the look-ahead still suggests
            // mode 5. The first other suggestion sets context.e to 0 and stops, keeping the
            // character already taken.
            while (context.b()) {
                builder.append(context.a())
                context.d++
                if (CharacterClasses.lookAheadTest(
                    context.a,
                    context.d,
                    5
                ) != 5) {
                    context.e = 0
                    break
                }
            }
            val length: Int = builder.length - 1
            val codewords: StringBuilder = context.c
            // codewordCount is the existing codewords plus the data plus one header character.
            val codewordCount: Int = codewords.length + length + 1
            context.c(codewordCount);
            val remaining = context.f.b - codewordCount > 0;
            // The header is written only if context.b() is still true or context.f.b exceeds
            // codewordCount; otherwise slot 0 stays 0. Lengths up to 249 take one character and
            // 250 to 1555 take two: 300 gives 300 / 250 + 249 = 250, then 300 % 250 = 50.
            if (context.b() || remaining) {
                if (length <= 249) {
                    builder.setCharAt(0, length.toChar())
                } else if (length <= 1555) {
                    builder.setCharAt(0, (length / 250 + 249).toChar())
                    builder.insert(1, (length % 250).toChar())
                } else {
                    throw IllegalStateException("Message length not in valid ranges: $length")
                }
            }
            var i = 0
            val c: Int = builder.length
            while (i < c) {
                // The offset uses codewords.length as read for each character. With length 0 it is
                // 1 * 149 % 255 + 1 = 150, so a data char of 5 becomes 155, and 120 becomes 270 -
                // 256 = 14.
                var value: Int = (codewords.length + 1) * 149 % 255 + 1 + builder[i].code
                if (value > 255) {
                    value -= 256
                }
                context.d(value.toChar())
                i++
            }
        }
    }

    companion object {
        // 128-bit MurmurHash3 (x64) of the string as two unpadded hex longs; the length mixed in is the char count.
        @JvmStatic
        fun hashToHex(data: String): String {
            // Both seeds are 0. Bytes are read as little-endian longs, two per 16-byte block.
            val bytes: ByteArray = data.toByteArray(Charsets.US_ASCII)
            val length: Int = data.length
            val buffer: ByteBuffer = ByteBuffer.wrap(bytes)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            var h1 = 0L
            var h2 = 0L
            while (buffer.remaining() >= 16) {
                val k1: Long = buffer.getLong()
                val k2: Long = buffer.getLong()
                h1 = java.lang.Long.rotateLeft(
                    h1 xor (java.lang.Long.rotateLeft(k1 * -8663945395140668459L, 31) * 5545529020109919103L), 27
                ) + h2
                h1 = h1 * 5 + 1390208809
                h2 = (java.lang.Long.rotateLeft(
                    (java.lang.Long.rotateLeft(k2 * 5545529020109919103L, 33) * -8663945395140668459L) xor h2, 31
                ) + h1) * 5 + 944331445
            }
            // compact moves the unread tail to the front and flip limits the buffer to it, so
            // absolute indices from 0 address the tail. A 20-byte input leaves 4 tail bytes, which
            // go into k1 only.
            buffer.compact()
            (buffer as Buffer).flip()
            if (buffer.remaining() > 0) {
                val remaining: Int = buffer.remaining()
                var k1 = 0L
                var k2 = 0L
                when (remaining) {
                    in 1..7 -> {
                        for (index in remaining - 1 downTo 0) {
                            k1 = k1 xor ((buffer.get(index).toLong() and 0xffL) shl (index * 8))
                        }
                    }
                    in 8..15 -> {
                        // With 8 to 15 tail bytes, those from index 8 go into k2 and the first 8
                        // are read as one long into k1.
                        for (index in remaining - 1 downTo 8) {
                            k2 = k2 xor ((buffer.get(index).toLong() and 0xffL) shl ((index - 8) * 8))
                        }
                        k1 = buffer.getLong()
                    }
                    else -> throw AssertionError("Code should not reach here!")
                }
                h1 = h1 xor (java.lang.Long.rotateLeft(k1 * -8663945395140668459L, 31) * 5545529020109919103L)
                h2 = h2 xor (java.lang.Long.rotateLeft(k2 * 5545529020109919103L, 33) * -8663945395140668459L)
            }
            // In finalisation both halves take the length, are added into each other, go through
            // the 33-bit shift-and-multiply steps and are added into each other again.
            val len: Long = length.toLong()
            h2 = h2 xor len
            h1 = (h1 xor len) + h2
            h2 += h1
            h1 = (h1 xor (h1 ushr 33)) * -49064778989728563L
            h1 = (h1 xor (h1 ushr 33)) * -4265267296055464877L
            h1 = h1 xor (h1 ushr 33)
            h2 = (h2 xor (h2 ushr 33)) * -49064778989728563L
            h2 = (h2 xor (h2 ushr 33)) * -4265267296055464877L
            h2 = h2 xor (h2 ushr 33)
            h1 += h2
            h2 += h1
            val parts: LongArray = longArrayOf(h1, h2)
            val builder = StringBuilder()
            for (i in 0 until 2) {
                // The halves are joined without a separator, so the point where one ends can't be
                // recovered from the string alone.
                builder.append(java.lang.Long.toHexString(parts[i]))
            }
            return builder.toString()
        }
    }

}
