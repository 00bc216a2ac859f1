// Stands in for ktor's Android client engine under its release name: a, the engine's dispatcher context.
package fa

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class e_2(@JvmField val a: CoroutineContext = EmptyCoroutineContext)
