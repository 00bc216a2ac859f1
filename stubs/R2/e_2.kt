// Stands in for datatransport's CreationContextFactory under its release name (not served): the context with the
// wall and monotonic clocks.
package R2

import android.content.Context

class e_2(@JvmField val context: Context, @JvmField val wallClock: Any, @JvmField val monotonicClock: Any)
