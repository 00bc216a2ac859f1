// Stands in for androidx.databinding's WeakListener: a weak reference from an observed object to its binding.
package androidx.databinding

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

class WeakListener<T>(binding: ViewDataBinding?, @JvmField val localFieldId: Int, queue: ReferenceQueue<ViewDataBinding>?) :
    WeakReference<ViewDataBinding>(binding, queue) {
    @JvmField
    var target: T? = null
}
