// Stands in for play-services-measurement's SDK internals under their release names (not served): the phenotype
// flag check (P3_2), the flag supplier (Z2_2, a3_2) and the SDK's event-listener registration (g0_2 with its
// listener list, service and queue; c0_2 the listener's wrapper; T_2 the queued registration).
package com.google.android.gms.internal.measurement

import analytics.MeasurementEventListener

object P3_2 {
    @JvmStatic
    fun a() {}
}

class a3_2

class Z2_2(@JvmField val a: Supplier) {
    class Supplier {
        fun zza(): Any = a3_2()
    }

    companion object {
        @JvmField
        val b = Z2_2(Supplier())
    }
}

/** The measurement service that takes event listeners. */
interface MeasurementServiceApi {
    fun registerOnMeasurementEventListener(listener: c0_2)
}

class g0_2(@JvmField val f: MeasurementServiceApi?) {
    /** The registered listeners paired with their wrappers. */
    @JvmField
    val c = ArrayList<android.util.Pair<*, *>>()

    /** Runs [task] on the SDK's queue (here: at once). */
    fun b(task: Runnable) = task.run()
}

class c0_2(@JvmField val listener: MeasurementEventListener)

/** The queued registration of [wrapper] with [sdk]'s service. */
class T_2(private val sdk: g0_2, private val wrapper: c0_2, private val kind: Int) : Runnable {
    override fun run() {
        sdk.f?.registerOnMeasurementEventListener(wrapper)
    }
}
