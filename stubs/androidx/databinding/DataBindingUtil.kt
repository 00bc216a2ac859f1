// Stands in for androidx.databinding's DataBindingUtil: inflates a data-binding layout and makes its binding through
// the app's mapper (com.ixravel.DataBinderMapperImpl, which the data-binding compiler would generate).
package androidx.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixravel.DataBinderMapperImpl

object DataBindingUtil {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> inflate(
        inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean, bindingComponent: Any?,
    ): T = DataBinderMapperImpl.getDataBinder(inflater.inflate(layoutId, parent, attachToParent), layoutId) as T
}
