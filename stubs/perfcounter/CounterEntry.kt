// Stands in for firebase-perf's Counter: a named count.
package perfcounter

import java.util.concurrent.atomic.AtomicLong

class CounterEntry(@JvmField val name: String) {
    @JvmField
    val count = AtomicLong()
}
