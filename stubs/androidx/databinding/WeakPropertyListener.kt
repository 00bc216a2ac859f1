// Stands in for androidx.databinding's WeakPropertyListener: it holds its WeakListener in [a].
package androidx.databinding

import java.lang.ref.ReferenceQueue

class WeakPropertyListener(binding: ViewDataBinding?, localFieldId: Int, referenceQueue: ReferenceQueue<ViewDataBinding>?) {
    @JvmField
    val a = WeakListener<Any>(binding, localFieldId, referenceQueue)
}
