package pager

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

/** Page changes of a screen's pager; kind 1 (the sign-in tabs): the keyboard of the page left behind closes. */
class PageChangeListener(val target: Any, val kind: Int) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        val view = (target as Fragment).view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
