// Stands in for kotlinx-coroutines' context elements (not on the class path here): under its release name G0_2,
// SupervisorJob (its parent); CoroutineExceptionHandler's Key; CoroutineName.
package Qc

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class G0_2(val parent: Any?) : AbstractCoroutineContextElement(G0_2) {
    companion object Key : CoroutineContext.Key<G0_2>
}

object CoroutineExceptionHandler {
    @JvmField
    val Key: Any? = "CoroutineExceptionHandler"
}

class CoroutineName(val name: String) : AbstractCoroutineContextElement(CoroutineName) {
    companion object Key : CoroutineContext.Key<CoroutineName>
}
