/*
 * Drives the order history in Robolectric over the test backend. A signed-in user opens it from
 * the home page's history row, and the list must fill newest first. The top bar's sort control
 * must then reverse the list, and its back control must return to the home destination. Views are
 * found by child position, so the bar must stay the root's first child and the list its second,
 * with back and sort as the bar's first and second children.
 */
package com.ixravel.history.views

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.main.MainActivity
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrdersFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theHistoryListsTheOrdersNewestFirstSortFlipsThemAndBackLeaves() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        (screens.primaryNavigationFragment as NewMenuHomePageFragment).binding.historyLayout.performClick()
        screens.executePendingTransactions()
        val root = (screens.primaryNavigationFragment as OrdersFragment).requireView() as ViewGroup
        val list = root.getChildAt(1) as RecyclerView
        fun numbers(): List<String> {
            // A RecyclerView draws no rows until it is measured and laid out, so each read first
            // forces a layout on a 720 by 1280 box.
            list.measure(0, 0)
            list.layout(0, 0, 720, 1280)
            return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString().substringBefore(" ") }
        }
        backend.await { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("#1042", "#1041", "#1039"), numbers())

        val bar = root.getChildAt(0) as ViewGroup
        bar.getChildAt(1).performClick()
        assertEquals(listOf("#1039", "#1041", "#1042"), numbers())
        bar.getChildAt(0).performClick()
        assertEquals(R.id.homeFragment, main.navController.currentDestination!!.id)
    }
}
