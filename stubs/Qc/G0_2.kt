// Stands in for kotlinx-coroutines' context elements under release names (not on the class path here):
// G0_2 = SupervisorJob (its parent), B_2.a = CoroutineExceptionHandler's key, D_2 = CoroutineName.
package Qc

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class G0_2(val parent: Any?) : AbstractCoroutineContextElement(G0_2) {
    companion object Key : CoroutineContext.Key<G0_2>
}

object B_2 {
    @JvmField
    val a: Any? = "CoroutineExceptionHandler"
}

class D_2(val name: String) : AbstractCoroutineContextElement(D_2) {
    companion object Key : CoroutineContext.Key<D_2>
}
