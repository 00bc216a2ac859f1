/*
 * Exercises the sign-in screen end to end against the backend server: login, registration,
 * password reset, social sign-in errors, SMS code entry and the language switch. open reaches the
 * screen by one of two routes. A guest goes through the home screen's account listener; a
 * signed-in customer gets a direct navigation. Either way the fragment ends up as the navigation
 * host's shown fragment, reachable through screens. Codes and customer records are read straight
 * from the server's collections with code and customer, so tests never hard-code what the server
 * generated. Server answers come on other threads, so each step that depends on one waits with
 * backend.await.
 */
package com.ixravel.auth.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.relay.TaggedCallback
import authviews.LoginFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.launch
import com.ixravel.account.views.AccountActivity
import com.ixravel.main.MainActivity
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.signIn
import com.ixravel.verification.views.VerifyCodeDialogFragment
import core.AppManager
import core.AppSettings
import facebook.LoginCallback
import homepage.HomePageClickListener
import navigation.NavigationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import settings.ReportManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuthFragmentTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Set by open or by launch before any helper that reads screens is used; screens fails until
     * then.
     */
    private lateinit var main: MainActivity

    private val screens get() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager

    /**
     * Runs the main looper while advancing its clock by ms. With the default 0 it runs only the
     * work already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The home screen's account button (its listener) tapped; for a guest, the sign-in screen with its tabs slid in. */
    private fun account() =
        HomePageClickListener(screens.primaryNavigationFragment as NewMenuHomePageFragment, 10).onClick(null)

    /** The sign-in screen: for a guest, from the account button; else as app.ui.ScreenRouter opens it. */
    private fun open(): AuthFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A guest opens the screen through the account button, so the result it later hands back
        // says the account was asked for. A signed-in customer has no such route, so the
        // destination is navigated to directly.
        if (ReportManager.getInstance().isLoggedIn()) main.navController.navigate(R.id.loginFragment) else account()
        screens.executePendingTransactions()
        // The 500 ms let the delayed work run that slides the tabs in, before the fragment is
        // read.
        idle(500)
        return screens.primaryNavigationFragment as AuthFragment
    }

    private fun page(auth: AuthFragment, position: Int): View {
        // Selecting the tab also moves the pager, which is why selecting tab 1 leaves the pager's
        // current item at 1.
        auth.binding.tabLayout.getTabAt(position)!!.select()
        return auth.pagerAdapter!!.getItem(position).requireView()
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** The code the server sent to the customer [id]'s mobile. */
    private fun code(id: String) = backend.server.collection("verifications")
        .first { it.asJsonObject["id"].asString == id }.asJsonObject["attributes"].asJsonObject["code"].asString

    private fun customer(id: String) = backend.server.collection("customers")
        .first { it.asJsonObject["id"].asString == id }.asJsonObject["attributes"].asJsonObject

    /** Waits for the verify-code dialog the server's code check opens. */
    private fun codeDialog(auth: AuthFragment): VerifyCodeDialogFragment {
        // verifyCodeDialog stays null until the server's answer creates it, so the check compares
        // against true and treats null as not ready yet.
        backend.await { auth.verifyCodeDialog?.isAdded == true }
        return auth.verifyCodeDialog!!
    }

    @Test
    fun aGuestsAccountOpensTheSignInTabsWhoseCloseGoesBackWithWhereItCameFrom() {
        val auth = open()
        val tabs = auth.binding.tabLayout
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(listOf("Login", "Register"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, auth.binding.pager.currentItem)
        assertEquals("Login", text(page(auth, 0), R.id.loginButton))
        assertEquals("Register", text(page(auth, 1), R.id.registerButton))
        assertEquals(1, auth.binding.pager.currentItem)

        var result: Bundle? = null
        // The listener sits on the navigation host's fragment manager, with main as its lifecycle
        // owner, so it receives what the closing sign-in screen hands back under RESULT_KEY.
        screens.setFragmentResultListener(NavigationHelper.RESULT_KEY, main) { _, it -> result = it }
        auth.binding.button.performClick()
        idle()
        assertEquals(R.id.homeFragment, main.navController.currentDestination!!.id)
        // The screen was opened from the account button, so the result says "account" and not
        // "checkout".
        assertTrue(result!!.getBoolean("account"))
        assertFalse(result!!.getBoolean("checkout"))

        // a signed-in customer's account button opens the account screen
        signIn("c1")
        // After signIn, the same listener takes the other branch and starts the account screen
        // instead of navigating to sign-in.
        account()
        assertEquals(AccountActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLoginPagesLinkAsksTheServerForAPasswordResetAndShowsItsAnswer() {
        val login = page(open(), 0)
        login.findViewById<View>(R.id.forgotPassword).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java, intent).setup().get()
        /** Sends [email] and returns the message of the alert the answer opens. */
        fun send(email: String): String {
            // The previous dialog is kept so the wait below can tell a new alert from an old one
            // by identity, not by content.
            val before = ShadowDialog.getLatestDialog()
            forgot.emailInput.setText(email)
            forgot.sendButton.performClick()
            // The wait needs both a new dialog and a non-empty message, because the dialog can
            // appear before its text is set.
            backend.await { ShadowDialog.getLatestDialog().let { it !== before && !it?.findViewById<TextView>(android.R.id.message)?.text.isNullOrEmpty() } }
            return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        }
        assertEquals("No account with this email", send("nobody@mail.example"))
        // The known email gets the text forgot_password_success, and the server keeps exactly one
        // password-reset record, holding that email.
        assertEquals("forgot_password_success", send("sara@mail.example"))
        assertEquals("sara@mail.example", backend.server.collection("password-resets").single()
            .asJsonObject["attributes"].asJsonObject["email"].asString)

        // The first view inside the content root's first child is tapped, and the screen finishing
        // shows that it closes it.
        forgot.findViewById<ViewGroup>(android.R.id.content).let { (it.getChildAt(0) as ViewGroup).getChildAt(0) }.performClick()
        assertTrue(forgot.isFinishing)
    }

    @Test
    fun loginSendsACodeWhichTheSmsFillsInAndWhichSignsIn() {
        val auth = open()
        val login = auth.pagerAdapter!!.getItem(0) as LoginFragment
        val form = login.binding!!
        form.loginInput.setText("sara@mail.example")
        form.passwordInput.setText("wrong")
        // With the wrong password the server's error is shown in the form, and no code dialog is
        // created.
        login.requireView().findViewById<View>(R.id.loginButton).performClick()
        backend.await { form.errorText.text.isNotEmpty() }
        assertEquals("Wrong email, mobile or password", form.errorText.text.toString())
        assertNull(auth.verifyCodeDialog)

        form.passwordInput.setText("secret1")
        login.requireView().findViewById<View>(R.id.loginButton).performClick()
        val dialog = codeDialog(auth)
        // The dialog carries the customer id the server resolved from the email, here c1.
        assertEquals("c1", dialog.requireArguments().getString("customer_id"))
        val code = code("c1")

        // a wrong code: the server's error shows, and no one is signed in
        dialog.requireView().findViewById<EditText>(R.id.codeInput).setText(if (code == "0000") "1111" else "0000")
        // The typed code is made sure to differ: if the real code is "0000" the field gets "1111",
        // otherwise "0000".
        dialog.requireView().findViewById<View>(R.id.verifyButton).performClick()
        backend.await { form.errorText.text.toString() == "Wrong code" }
        assertFalse(ReportManager.getInstance().isLoggedIn())

        // the SMS: the platform's SMS service, another app, can reach the receiver
        assertTrue(shadowOf(main.application).registeredReceivers.last { it.broadcastReceiver === auth.smsReceiver }
            .flags and Context.RECEIVER_EXPORTED != 0)
        // its consent request is shown, and the last code-long number of the message it gives is sent
        val consent = Intent("consent")
        // A successful status plus a consent intent makes the receiver start that intent for a
        // result, which the test then answers.
        auth.smsReceiver!!.onReceive(main, Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals("consent", asked.intent.action)
        // The message holds other numbers before the code, 12345 and 9876, so only picking the
        // last number of the code's length gives the right value.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Order 12345, ref 9876: your code is $code"))
        // Signing in ends with navigation back to home, so the test waits for that before checking
        // every effect.
        backend.await { main.navController.currentDestination!!.id == R.id.homeFragment }

        assertEquals("c1", ReportManager.getInstance().getUserKey())
        assertTrue(customer("c1")["verified"].asBoolean)
        assertEquals("c1", TaggedCallback.getInstance()!!.getToken())
        // The saved login response is awaited on its own, since it can land after the navigation.
        backend.await { AppManager.getInstance().preferences.contains(AppManager.KEY_LOGIN_RESPONSE) }
        // The last analytics event must be sign_in, with the customer's id as a parameter.
        val (event, params) = FirebaseAnalytics.getInstance(main).events.last()
        assertEquals("sign_in" to "c1", event to params!!.getString("customer_id"))
        // signed in from the account button: the account it asked for opens
        assertEquals(AccountActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun registerStoresTheCustomerWhoseCodeSignsIn() {
        val auth = open()
        val form = page(auth, 1)
        for ((id, value) in listOf(R.id.nameInput to "Omar Ali", R.id.emailInput to "omar@mail.example",
            R.id.passwordInput to "pass2")) form.findViewById<EditText>(id).setText(value)
        // The first try leaves the mobile empty; the server rejects it with "The mobile is
        // required" and stores no one, so only the seeded customer remains.
        form.findViewById<View>(R.id.registerButton).performClick()
        backend.await { text(form, R.id.errorText).isNotEmpty() }
        assertEquals("The mobile is required", text(form, R.id.errorText))
        assertEquals(1, backend.server.collection("customers").size())

        form.findViewById<EditText>(R.id.mobileInput).setText("0559876543")
        form.findViewById<View>(R.id.registerButton).performClick()
        val dialog = codeDialog(auth)
        // The new customer's id is assigned by the server, so it is read from the dialog's
        // arguments.
        val id = dialog.requireArguments().getString("customer_id")!!
        assertEquals("0559876543", dialog.requireArguments().getString("phone_number"))
        assertEquals("omar@mail.example", customer(id)["email"].asString)
        assertFalse(customer(id)["verified"].asBoolean)

        // setCode feeds the code to the dialog directly, as the SMS path does, with no verify tap.
        dialog.setCode(code(id))
        backend.await { main.navController.currentDestination!!.id == R.id.homeFragment }
        assertTrue(customer(id)["verified"].asBoolean)
        assertEquals(id, ReportManager.getInstance().getUserKey())
    }

    @Test
    fun googleAndFacebookHandBackNoAccountSoTheirErrorsShow() {
        // The two error texts come from the stored translations, so the toasts can be matched
        // exactly.
        AppManager.getInstance().preferences.edit().putString("Translations",
            """{"google_error": "Google sign-in failed", "facebook_error": "Facebook sign-in failed"}""").commit()
        val auth = open()
        page(auth, 1).findViewById<View>(R.id.googleButton).performClick()
        backend.await { ShadowToast.getTextOfLatestToast() == "Google sign-in failed" }

        (auth.listenerRegistry.callbacks.single() as LoginCallback).onCancel()
        assertEquals("Facebook sign-in failed", ShadowToast.getTextOfLatestToast())
        assertFalse(ReportManager.getInstance().isLoggedIn())
        assertEquals(1, backend.server.collection("customers").size())
    }

    @Test
    fun theLoginPagesOtherLanguageIsKeptAndToldTheServerAndTheRestartedSignInLeadsToTheMainScreen() {
        // a guest, from the app's start: the guest record gets this device and the language
        AppSettings.getInstance().setGuestData("g1")
        // The guest id is set before launch so the guest record sent later carries it. launch goes
        // through the launcher activity as a real start does.
        main = launch()
        account()
        screens.executePendingTransactions()
        idle(500)
        val language = page(screens.primaryNavigationFragment as AuthFragment, 0).findViewById<TextView>(R.id.changeLanguage)
        assertEquals("العربية", language.text.toString())
        // Switching language stores ar in both settings and finishes main so the app restarts in
        // it.
        language.performClick()
        assertEquals("ar", AppSettings.getInstance().getLanguage())
        assertEquals("ar", TaggedCallback.getInstance()!!.getLanguage())
        assertTrue(main.isFinishing)
        // a fresh main screen under the sign-in screen; the sign-in's close leads back to it
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val restarted = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        ((restarted.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment)
            as AuthFragment).binding.button.performClick()
        assertTrue(restarted.isFinishing)
        assertFalse(home.isFinishing)
        // The guest record is sent on another thread, so the test waits for it before checking the
        // device id and language.
        backend.await { backend.server.collection("guests").size() == 1 }
        val guest = backend.server.collection("guests")[0].asJsonObject
        assertEquals("g1", guest["id"].asString)
        assertEquals(ReportManager.getInstance().getDeviceId(), guest["attributes"].asJsonObject["device-id"].asString)
        assertEquals("ar", guest["attributes"].asJsonObject["language"].asString)

        // a signed-in customer: the customer's record gets the other language, English
        signIn("c1")
        // Signed in, the language link now offers English, and the change goes to the customer's
        // record while the guest count stays at one.
        val login = page(open(), 0)
        assertEquals("English", text(login, R.id.changeLanguage))
        login.findViewById<View>(R.id.changeLanguage).performClick()
        backend.await { customer("c1")["language"]?.asString == "en" }
        assertEquals(1, backend.server.collection("guests").size())
    }
}
