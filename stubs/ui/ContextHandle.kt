// Stands in for a library's context holder (origin unclear; DispatchWrapper kind 11 holds one).
package ui

import android.content.Context

class ContextHandle(@JvmField val context: Context, @JvmField val kind: Int)
