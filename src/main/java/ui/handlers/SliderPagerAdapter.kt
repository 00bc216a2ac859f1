/*
 * Feeds pages to a ViewPager2 from one backing list whose kind is fixed by the constructor used.
 * The type code records that choice, and both createFragment and getItemCount cast fragments
 * according to it. The slides constructor builds one SliderFragment per slide, the tab constructor
 * stores the given TabPage list, and the activity-only constructor assigns no list, so fragments
 * must be set before the pager queries it.
 */
package ui.handlers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.modifiers.ModifierItemStore

import com.ixravel.newmenu.views.SliderFragment
import com.ixravel.solosdk.api.models.objects.Slide

import androidx.viewpager2.adapter.FragmentStateAdapter
import tabs.TabPage

import java.util.AbstractList
import java.util.ArrayList
import java.util.LinkedList

class SliderPagerAdapter : FragmentStateAdapter {
    /**
     * 0 means slides, 1 means a list of plain fragments set later, and 2 means tab pages.
     */
    val type: Int
    var fragments: AbstractList<*>? = null

    constructor(activity: FragmentActivity) : super(activity) {
        type = 1
    }

    constructor(fragmentList: LinkedList<TabPage>, fragmentActivity: FragmentActivity) : super(fragmentActivity) {
        type = 2
        this.fragments = fragmentList
    }

    constructor(
        appCompatActivity: FragmentActivity,
        itemStore: ModifierItemStore,
        slides: ArrayList<Slide>
    ) : super(appCompatActivity) {
        type = 0
        fragments = ArrayList<SliderFragment>()

        // One fragment per slide is built, in slide order, and every fragment shares the same
        // itemStore.
        for (s in slides) {
            val sliderFragment = SliderFragment()
            sliderFragment.itemStore = itemStore
            sliderFragment.slide = s
            (fragments as ArrayList<SliderFragment>).add(sliderFragment)
        }
    }

    /**
     * Returns the stored instance for the position rather than creating a new fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when (type) {
            0 ->
                (fragments as ArrayList<SliderFragment>)[position]
            1 ->
                (fragments as ArrayList<Fragment>)[position]
            else -> {
                (fragments as LinkedList<TabPage>)[position].fragment
            }
        }
    }

    /**
     * The page count is the size of whichever list matches the type.
     */
    override fun getItemCount(): Int {
        when (type) {
            0 ->
                return (fragments as ArrayList<SliderFragment>).size
            1 ->
                return (fragments as ArrayList<Fragment>).size
            else ->
                return (fragments as LinkedList<TabPage>).size
        }
    }
}
