// Stands in for datatransport's CreationContextFactory (not served): the context with the wall and monotonic clocks.
package R2

import android.content.Context

class CreationContextFactory(@JvmField val context: Context, @JvmField val wallClock: Any, @JvmField val monotonicClock: Any)
