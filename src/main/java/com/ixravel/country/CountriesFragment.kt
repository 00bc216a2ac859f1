package com.ixravel.country

import android.view.View
import androidx.fragment.app.Fragment

/** The country picker; its close button closes it (ActionClickListener 14). */
class CountriesFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onViewClicked(fragment: CountriesFragment, view: View?) = fragment.parentFragmentManager.popBackStack()
    }
}
