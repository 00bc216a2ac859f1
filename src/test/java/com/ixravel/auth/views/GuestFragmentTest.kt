/*
 * Checks the guest sign-in fragment's code step directly, outside any navigation. Each test adds a
 * bare GuestFragment to MainActivity, then fires AuthActionLambda, the code-step callback, by
 * hand. After the main looper idles, the test inspects the CodeDialogFragment child that the
 * callback adds. The second test fires the callback after the activity's state has been saved, to
 * show the dialog is deferred until the activity is back.
 */
package com.ixravel.auth.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import auth.verification.AuthActionLambda
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ixravel.main.MainActivity
import com.ixravel.verification.views.CodeDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GuestFragmentTest {
    @Test
    fun theGuestsCodeStepShowsTheCodeDialogAndAsksForTheSms() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val guest = GuestFragment()
        // commitNow attaches the fragment synchronously, so its binding exists for the next lines.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, guest).commitNow()
        // the mobile typed in Arabic digits is kept in Latin ones
        guest.binding.guestInput.setText("٠٥٥١٢")
        assertEquals("05512", guest.binding.guestInput.text.toString())

        // A loading dialog is shown first so the test can check that the code step dismisses it.
        main.showLoadingDialog()
        val loading = ShadowDialog.getLatestDialog()
        fun codeStep(): CodeDialogFragment {
            AuthActionLambda(guest, "c1", "sara@mail.example", "secret1", 2).invoke()
            // The dialog is added through posted work, so the looper must be idled before the tag
            // lookup.
            shadowOf(Looper.getMainLooper()).idle()
            return guest.childFragmentManager.findFragmentByTag("CodeDialogFragment") as CodeDialogFragment
        }
        val dialog = codeStep()
        assertFalse(loading.isShowing)
        assertEquals(guest.codeDialog, dialog)
        val arguments = dialog.requireArguments()
        assertEquals(listOf("c1", "sara@mail.example", "secret1", ""),
            listOf("customer_id", "email", "password", "phone_number").map(arguments::getString))
        // The default is true, so false here means the argument was stored explicitly as false.
        assertFalse(arguments.getBoolean("guest", true))

        // the platform's SMS service, another app, can reach the receiver
        assertTrue(shadowOf(main.application).registeredReceivers.last { it.broadcastReceiver === guest.smsReceiver }
            .flags and Context.RECEIVER_EXPORTED != 0)
        // the SMS's consent request is shown through the guest's launcher
        guest.smsReceiver!!.onReceive(main, Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("consent")))
        assertEquals("consent", shadowOf(main).nextStartedActivityForResult.intent.action)

        // a new code step replaces the dialog
        val again = codeStep()
        assertFalse(dialog.isAdded)
        assertTrue(again.isAdded)
    }

    @Test
    fun aCodeStepThatComesWhileTheAppIsAwayShowsItsDialogOnReturn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val guest = GuestFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, guest).commitNow()
        // Once instance state is saved, the fragment manager refuses ordinary commits. The code
        // step arriving now must therefore be held until the activity starts again.
        controller.pause().stop().saveInstanceState(Bundle())
        AuthActionLambda(guest, "c1", "sara@mail.example", "secret1", 2).invoke()
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((guest.childFragmentManager.findFragmentByTag("CodeDialogFragment") as CodeDialogFragment).requireDialog().isShowing)
    }
}
