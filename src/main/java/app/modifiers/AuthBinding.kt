package app.modifiers

import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/** The views of the sign-in screen (R.layout.fragment_auth): the close button, the tabs and the pages. */
class AuthBinding {
    lateinit var button: AppCompatImageButton
    lateinit var tabLayout: TabLayout
    lateinit var pager: ViewPager
}
