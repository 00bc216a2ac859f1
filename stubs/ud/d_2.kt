// Stands in for release-merged helpers: d_2.M = a list of scopes as one list (kotlin-reflect), l_2.a0 = two
// coroutine contexts joined (kotlinx-coroutines).
package ud

import kotlin.coroutines.CoroutineContext

object d_2 {
    @JvmStatic
    fun M(scopes: List<Any>): List<Any> = scopes.toList()
}

object l_2 {
    @JvmStatic
    fun a0(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second
}
