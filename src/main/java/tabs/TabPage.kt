package tabs

import androidx.fragment.app.Fragment

/** A page of a tabbed pager: the fragment it shows. */
class TabPage(val fragment: Fragment)
