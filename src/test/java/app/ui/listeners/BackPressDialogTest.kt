/*
 * Presses Back on a set of dialog fragments hosted in MainActivity and checks which ones close.
 * All but AccountDialogFragment and SetDialogFragment lose both their dialog and their fragment.
 * CancellingDialogFragment builds a BackPressDialog in mode 5 with an empty onCancel, so that mode
 * is covered next to the app's own fragments.
 */
package app.ui.listeners

import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.ixravel.account.views.AccountDialogFragment
import com.ixravel.auth.views.ForgotPasswordDialogFragment
import com.ixravel.main.MainActivity
import com.ixravel.order.views.BookmarkAddressDialogFragment
import com.ixravel.order.views.DineInTableNumberDialogFragment
import com.ixravel.order.views.UpdateAddAddressDialogFragment
import com.ixravel.subscription.premade.views.SetDialogFragment
import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment
import com.ixravel.subscription.subhome.views.NutritionFactsDialogFragment
import com.ixravel.verification.views.CodeDialogFragment
import com.ixravel.verification.views.VerifyCodeDialogFragment
import events.CancelListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BackPressDialogTest {
    /** A dialog screen that cancels itself (mode 5). */
    class CancellingDialogFragment : DialogFragment(), CancelListener {
        /**
         * The fragment passes itself as the CancelListener, together with its host activity and
         * its dialog theme.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            BackPressDialog(this, requireActivity(), theme, 5)

        override fun onCancel() {}
    }

    private val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Shows [fragment], presses Back on its dialog and tells whether the dialog and the fragment are still there. */
    private fun back(fragment: DialogFragment): Pair<Boolean, Boolean> {
        fragment.show(host.supportFragmentManager, "dialog")
        // Idling runs the show transaction, so requireDialog has a dialog to return.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.requireDialog()
        dialog.onBackPressed()
        // Moving the clock 500 ms also runs messages posted with a delay, so a dismissal posted
        // after Back still counts as closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return dialog.isShowing to (host.supportFragmentManager.findFragmentByTag("dialog") != null)
    }

    @Test
    fun backClosesEveryDialogButTheAccountAndSetDialogs() {
        val closing = listOf(ForgotPasswordDialogFragment(), BookmarkAddressDialogFragment(),
            DineInTableNumberDialogFragment(), UpdateAddAddressDialogFragment(), CancellingDialogFragment(),
            FilterOptionsDialogFragment(), NutritionFactsDialogFragment(), CodeDialogFragment(), VerifyCodeDialogFragment())
        // The class name labels a failure; false to false means the dialog is hidden and the
        // tagged fragment is gone.
        for (fragment in closing) assertEquals(fragment.javaClass.simpleName, false to false, back(fragment))

        for (fragment in listOf(AccountDialogFragment(), SetDialogFragment())) {
            assertEquals(fragment.javaClass.simpleName, true to true, back(fragment))
            // These two stay open after Back, so they are dismissed by hand and the looper idled;
            // otherwise the next show's findFragmentByTag("dialog") could find the old one.
            fragment.dismiss()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
