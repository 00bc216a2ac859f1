// Stands in for a coroutine exception handler (kotlinx-coroutines) under its release name: it prints what it catches.
package va

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class m_2(val handlerKey: Any?) : AbstractCoroutineContextElement(m_2) {
    companion object Key : CoroutineContext.Key<m_2>
}
