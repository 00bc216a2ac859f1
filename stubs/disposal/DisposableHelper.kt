// Stands in for RxJava's DisposableHelper: sets a subscription once; a second one is disposed.
package disposal

import disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

object DisposableHelper {
    @JvmStatic
    fun setOnce(field: AtomicReference<Disposable?>, disposable: Disposable): Boolean {
        if (field.compareAndSet(null, disposable)) return true
        disposable.dispose()
        return false
    }
}
