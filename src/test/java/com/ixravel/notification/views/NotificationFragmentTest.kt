/*
 * Robolectric tests of the single-notification screen reached from the notifications list or
 * opened by id in MainActivity's navigation graph. open() builds MainActivity, waits for the
 * home's first load, can register lifecycle callbacks that hand the new fragment a presenter whose
 * view records errors, then navigates with the id as "notificationId" and returns the fragment.
 * The tests read its title, message, date and image, and on the list screen delete every
 * notification through its confirmation dialog.
 */
package com.ixravel.notification.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.main.MainActivity
import com.ixravel.launch
import com.ixravel.rows
import com.ixravel.screen
import com.ixravel.signIn
import notifications.NotificationPresenter
import notifications.NotificationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotificationFragmentTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Filled only by the presenter's view that open(redirect = true) installs; JUnit builds a new
     * test instance per test, so each test starts with an empty list.
     */
    private val errors = ArrayList<String?>()

    /**
     * Opens the notification screen in MainActivity's navigation graph; [redirect] gives it (through setPresenter)
     * a presenter whose view records showError and passes the rest on to the fragment.
     */
    private fun open(id: String, redirect: Boolean = false): NotificationFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the home tab's first load closes the screen's dialogs when it ends: it is in before this screen opens
        val home = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment as com.ixravel.newmenu.views.NewMenuHomePageFragment
        backend.await { home.binding.menuRecyclerView.adapter != null }
        // Runs when a fragment is created, so the replacement presenter is set before the
        // notification screen loads its data.
        val redirecting = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, state: Bundle?) {
                // "by f" forwards every NotificationView member to the fragment except showError,
                // which records the message instead of showing it.
                if (f is NotificationFragment) f.setPresenter(NotificationPresenter(object : NotificationView by f {
                    override fun showError(error: String?) { errors.add(error) }
                }))
            }
        }
        // Recursive registration is needed because the notification screen lives in the nav host's
        // child manager, not in the activity's own.
        if (redirect) main.supportFragmentManager.registerFragmentLifecycleCallbacks(redirecting, true)
        main.navController.navigate(R.id.notificationFragment, Bundle().apply { putString("notificationId", id) })
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        // Running the pending transactions makes the navigation take effect, so the new fragment
        // is current when it is read.
        screens.executePendingTransactions()
        return screens.primaryNavigationFragment as NotificationFragment
    }

    private fun text(view: View) = (view as TextView).text.toString()

    @Test
    fun theSideMenusNotificationsOpenOneWithItsDateAndDeleteAll() {
        signIn()
        val main = launch()
        main.findViewById<View>(R.id.menu_notifications).performClick()
        val list = screen(main) as NotificationsFragment
        // The fixtures hold three notifications; the list's view has the list as child 1 and the
        // delete-all button as child 0.
        backend.await { list.notifications.size == 3 }
        rows((list.view as ViewGroup).getChildAt(1) as RecyclerView)[0].performClick()

        val fragment = screen(main) as NotificationFragment
        backend.await { text(fragment.binding.title).isNotEmpty() }
        assertEquals("Your order is on its way", text(fragment.binding.title))
        assertEquals("Order #1042 left the store and will reach you in about 20 minutes.",
            text(fragment.binding.message))
        // 12:30 is half past noon: the 24-hour input pattern keeps it PM
        assertEquals("March 05, 2024 12:30 PM", text(fragment.binding.date))

        // Back returns to the list, which loads again and is awaited before deleting.
        main.onBackPressed()
        val again = screen(main) as NotificationsFragment
        backend.await { again.notifications.size == 3 }
        backend.settle() // the start's answers are in: the dialog asked next is the latest
        (again.view as ViewGroup).getChildAt(0).performClick()
        // The positive button confirms the deletion of all notifications.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.await { again.notifications.isEmpty() }
        // Deletion reaches the server: its collection is empty.
        assertEquals(0, backend.server.collection("notifications").size())
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun loadsTheNotificationsImage() {
        val fragment = open("2")
        // The image loads from the notification's data and the view stays visible.
        val image = fragment.binding.image as ImageView
        backend.await { image.drawable != null }
        assertEquals("Two burgers for the price of one, this weekend only.", text(fragment.binding.message))
        assertEquals(View.VISIBLE, image.visibility)
    }

    @Test
    fun unknownIdTakesTheErrorPath() {
        // Id "99" matches no notification, so the error text names it and nothing is written to
        // the screen's title.
        val fragment = open("99", redirect = true)
        backend.await { errors.isNotEmpty() }
        assertEquals(listOf("No notifications with id 99"), errors)
        assertEquals("", text(fragment.binding.title))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
