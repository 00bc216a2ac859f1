// Stands in for androidx.databinding's ViewDataBinding (databinding-runtime is not served): a layout's binding.
package androidx.databinding

import android.view.View

abstract class ViewDataBinding(@JvmField val root: View)
