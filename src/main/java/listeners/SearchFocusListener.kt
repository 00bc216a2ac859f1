package listeners

import android.view.View
import com.ixravel.newmenu.views.NewMenuHomePageFragment

/**
 * Kind 3: the home search field getting focus opens the search: its cancel button shows (typing then searches),
 * and the cancel button closes it again (results hidden, field cleared).
 */
class SearchFocusListener(val fragment: NewMenuHomePageFragment, val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) return
        val binding = fragment.binding
        binding.imgCancel.visibility = View.VISIBLE
        binding.imgCancel.setOnClickListener {
            binding.imgCancel.visibility = View.GONE
            binding.searchLayout?.visibility = View.GONE
            binding.searchEditText.text?.clear()
            binding.searchEditText.clearFocus()
        }
    }
}
