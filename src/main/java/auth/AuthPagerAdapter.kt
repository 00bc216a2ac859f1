/*
 * Serves pages from a list that the owner fills, and titles tabs with translated strings that fall
 * back to English defaults.
 */
package auth

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import core.AppManager

/** The sign-in screen's pages (0 login, 1 register); the tabs show their translated titles. */
class AuthPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * The pages and their order come only from this list.
     */
    var fragments = ArrayList<Fragment>()

    /**
     * A position past the list's end throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * Every position except 0 gets the register title, so a third page would also read Register.
     */
    override fun getPageTitle(position: Int): CharSequence =
        if (position == 0) AppManager.getInstance().getTranslations("login", "Login")
        else AppManager.getInstance().getTranslations("register", "Register")
}
