package com.ixravel

import android.view.View
import androidx.databinding.ViewDataBinding
import app.report.SizeItemBinding

/** The app's data-binding layouts and their bindings (what the data-binding compiler generates). */
object DataBinderMapperImpl {
    fun getDataBinder(view: View, layoutId: Int): ViewDataBinding = when (layoutId) {
        R.layout.item_combo_size -> SizeItemBinding(view)
        else -> throw IllegalArgumentException("The tag for layout $layoutId is invalid")
    }
}
