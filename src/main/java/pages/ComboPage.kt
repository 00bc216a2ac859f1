package pages

import androidx.fragment.app.Fragment

/** A page of the combo screen: the sizes ([SIZES]) or the component with index [component], and its fragment once made. */
class ComboPage(val component: Int) {
    var fragment: Fragment? = null

    companion object {
        const val SIZES = -1
    }
}
