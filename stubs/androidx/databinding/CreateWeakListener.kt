// Stands in for androidx.databinding's CreateWeakListener: makes the weak listener of a binding's field.
package androidx.databinding

import java.lang.ref.ReferenceQueue

interface CreateWeakListener {
    fun create(binding: ViewDataBinding?, localFieldId: Int, referenceQueue: ReferenceQueue<ViewDataBinding>?): WeakListener<*>
}
