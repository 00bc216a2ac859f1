// Stands in for the Facebook SDK's app events (obfuscated, not served): the event queue, its store and the
// logger, as CartTask kinds 3, 4, 5, 13 and 15 use them. Nothing is sent: a flush drops the queued events.
package I1

import android.content.Context
import android.os.Bundle
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

/** An access token and app id pair, the key events are queued under. */
class b_2

/** An app event. */
class e_2

/** The events queued under one key. */
class w_2 {
    val events = ArrayList<e_2>()

    fun a(event: e_2) {
        events.add(event)
    }
}

/** Flush behaviour. */
enum class k { AUTO, EXPLICIT_ONLY }

/** Why the queue is flushed. */
enum class o_2 { TIMER, EVENT_THRESHOLD }

/** The event queue: [a] the events, [b] its scheduler, [c] the flush scheduled, [d] the flush. */
class i_2 {
    class Events {
        private val byKey = HashMap<b_2, w_2>()

        fun d(key: b_2): w_2? = byKey.getOrPut(key) { w_2() }

        fun c(): Int = byKey.values.sumOf { it.events.size }

        fun clear() = byKey.clear()
    }

    companion object {
        @JvmField
        val a = Events()

        @JvmField
        val b: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

        @JvmField
        var c: ScheduledFuture<*>? = null

        @JvmField
        val d = Runnable { d(o_2.TIMER) }

        @JvmStatic
        fun d(reason: o_2) {
            synchronized(a) { a.clear() }
            c = null
        }
    }
}

/** The events kept on the device. */
object j_2 {
    val kept = HashMap<b_2, w_2>()

    @JvmStatic
    fun y(key: b_2, events: w_2) {
        kept[key] = events
    }
}

/** The current access token (for the codeless indexing requests). */
object h_2 {
    @JvmStatic
    fun z(): H1.b_2? = H1.h_2.f.q().c
}

/** The app events logger: the events it logged. */
class l_2(context: Context, appId: String?) {
    val logged = ArrayList<Pair<String?, Bundle?>>()

    fun g(params: Bundle, name: String) {
        logged.add(name to params)
    }

    fun d(params: Bundle?, name: String?) {
        logged.add(name to params)
    }
}
