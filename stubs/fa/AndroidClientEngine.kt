// Stands in for ktor's Android client engine (AndroidClientEngine): a, the engine's dispatcher context.
package fa

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class AndroidClientEngine(@JvmField val a: CoroutineContext = EmptyCoroutineContext)
