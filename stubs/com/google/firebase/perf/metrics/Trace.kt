// Stands in for firebase-perf's Trace (not served; DispatchWrapper.toMetric reads its private state): the name (d),
// start and end times (k, l), counters (e), sub-traces (h), sessions (g) and attributes.
package com.google.firebase.perf.metrics

import perfcounter.CounterEntry
import perfsession.SessionRecord

class Trace(@JvmField val d: String) {
    @JvmField
    val k = Timer()

    @JvmField
    var l = Timer()

    @JvmField
    val e = LinkedHashMap<String, CounterEntry>()

    @JvmField
    val h = ArrayList<Trace>()

    @JvmField
    val g = ArrayList<SessionRecord?>()

    val attributes = HashMap<String, String>()

    /** A point in time: [a] in microseconds; [b] the microseconds from it to another. */
    class Timer(@JvmField val a: Long = System.nanoTime() / 1000) {
        fun b(end: Timer): Long = end.a - a
    }
}
