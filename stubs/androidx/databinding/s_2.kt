// Stands in for androidx.databinding's WeakPropertyListener (under its obfuscated name): it holds its WeakListener in [a].
package androidx.databinding

import java.lang.ref.ReferenceQueue

class s_2(binding: ViewDataBinding?, localFieldId: Int, referenceQueue: ReferenceQueue<ViewDataBinding>?) {
    @JvmField
    val a = WeakListener<Any>(binding, localFieldId, referenceQueue)
}
