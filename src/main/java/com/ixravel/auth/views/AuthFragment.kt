/*
 * Hosts the login and register pages in a tabbed pager and acts as the view for an AuthPresenter
 * and the sign-in flows it starts. Presenter results, Facebook login callbacks, Google credential
 * responses and SMS retriever broadcasts all arrive here. Each is either forwarded to whichever
 * page fragment the pager currently shows, or turned into dialogs, toasts and analytics calls on
 * the hosting BaseActivity. The calls must come in order: onCreate builds the presenter and reads
 * the navigation arguments, onCreateView fills the binding, onViewCreated starts the presenter,
 * and setupViews builds the pager. Once sign-in finishes, navigateNext returns the checkout
 * context to the previous destination, while changeLanguage rebuilds the whole activity stack
 * under the new locale.
 */
package com.ixravel.auth.views

import auth.verification.AuthActionLambda
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import api.ApiClient
import auth.AuthContract
import auth.AuthPagerAdapter
import auth.AuthPresenter
import authviews.ActivityDispatchAction
import authviews.AuthCoroutine
import authviews.AuthRunnable
import authviews.AuthScreen
import authviews.AuthState
import authviews.GoogleSignInCoroutine
import authviews.LoginFragment
import authviews.MainThreadAction
import base.BaseFragment
import app.modifiers.AuthBinding
import bindings.GraphResponseHandler
import callbacks.ListenerRegistry
import app.receivers.SmsRetrieverReceiver
import app.ui.listeners.ActionClickListener
import com.daimajia.androidanimations.library.Techniques
import com.google.android.material.tabs.TabLayout
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.R
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import com.ixravel.verification.views.VerifyCodeDialogFragment
import kotlinx.coroutines.launch
import alerts.AlertBuilder
import credentials.CredentialRequest
import credentials.CredentialResponse
import credentials.CustomCredential
import credentials.PasswordCredential
import credentials.PublicKeyCredential
import app.callbacks.CallbackDispatcher
import facebook.GraphRequest
import facebook.LoginCallback
import facebook.LoginException
import googleid.GoogleIdUtil
import googlesignin.GoogleIdException
import googlesignin.GoogleIdOption
import app.util.reporting.FacebookRequestBuilder
import app.relay.TaggedCallback
import app.cart.tasks.FragmentActionLambda
import app.listeners.SmsConsentListener
import login.ListenerManager
import login.LoginResult
import androidx.navigation.fragment.NavHostFragment
import navigation.NavigationHelper
import pager.PageChangeListener
import requests.RequestCallback
import responses.ResponseCallback
import app.callbacks.MultiCallback
import session.UserSession
import core.AppConfig
import core.AppManager
import core.AppSettings
import settings.ReportManager
import com.google.android.gms.tasks.Task
import threading.ThreadUtils
import views.ViewLookup
import java.util.Locale
import java.util.UUID

/**
 * Implements AuthContract.View so the presenter can report back, LoginCallback for the Facebook
 * login result, and AuthScreen for the helpers the page fragments call into.
 */
class AuthFragment : BaseFragment(), AuthContract.View,
    LoginCallback, AuthScreen {
    lateinit var binding: AuthBinding
    /**
     * navArgs resolves lazily from the fragment's arguments, so it is first read in onCreate, once
     * the arguments are attached.
     */
    val viewModel: AuthState by navArgs()
    lateinit var authPresenter: AuthPresenter
    /**
     * Stays null until setupViews runs; the error handlers that dereference it with !! throw if a
     * callback arrives before the pager exists.
     */
    var pagerAdapter: AuthPagerAdapter? = null
    /**
     * Starts true, is overwritten from the navigation arguments in onCreate, and is cleared after
     * setupViews picks the first page, so a second setupViews call opens the register page.
     */
    var isLoginTab: Boolean = true
    val listenerRegistry: ListenerRegistry = ListenerRegistry()
    var verifyCodeDialog: VerifyCodeDialogFragment? = null
    /**
     * Held so onDestroy can unregister the same instance that registerSmsReceiver registered.
     */
    var smsReceiver: SmsRetrieverReceiver? = null
    var loadingDialog: AlertBuilder? = null
    /**
     * Copied from the navigation arguments and passed back unchanged under the "checkout" key in
     * navigateNext.
     */
    var isCheckout: Boolean = false
    var signInLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * The Activity Result API only accepts registrations made before the fragment is created, so
     * both launchers are registered while the object is constructed; only the second is stored,
     * for later launches.
     */
    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallback(this, 12) as ActivityResultCallback<ActivityResult>)
        signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TaggedCallback(this, 14) as ActivityResultCallback<ActivityResult>)
    }

    override fun setupViews() {
        // Slides the tab strip in over 250 ms through the host activity's spring animation;
        // nothing happens while the fragment is detached.
        animateView(
            Techniques.SlideInUp,
            250L,
            binding.tabLayout,
            View.GONE
        )

        // Page order is fixed: index 0 is LoginFragment and index 1 is RegisterFragment, and the
        // setCurrentItem choice below depends on it.
        val adapter = AuthPagerAdapter(childFragmentManager)
        val fragments = ArrayList<Fragment>()
        adapter.fragments = fragments
        fragments.add(LoginFragment())
        fragments.add(RegisterFragment())
        pagerAdapter = adapter
        binding.pager.adapter = adapter
        // Builds one tab per adapter page and keeps tab selection and pager position in sync.
        binding.tabLayout.setupWithViewPager(binding.pager)

        // the register page is shown first unless the login tab was requested
        binding.pager.setCurrentItem(if (!isLoginTab) 1 else 0)
        isLoginTab = false

        // Page changes and button clicks are routed to small listener objects holding a reference
        // back to this fragment.
        binding.pager.addOnPageChangeListener(
            PageChangeListener(
                this,
                1
            )
        )

        binding.button.setOnClickListener(
            ActionClickListener(
                this,
                7
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than in onViewCreated so it exists before onViewCreated calls start
        // on it.
        authPresenter = AuthPresenter(this)
        isLoginTab = viewModel.isLogin
        isCheckout = viewModel.isCheckout
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binds views by hand: missingId is updated just before each lookup, so the exception
        // names the first view that could not be found.
        val root = inflater.inflate(R.layout.fragment_auth, container, false)

        var missingId = R.id.button
        val button = ViewLookup.findChildViewById(R.id.button, root) as AppCompatImageButton?
        if (button != null) {
            val layout = root as ConstraintLayout
            missingId = R.id.tabLayout
            val tabLayout = ViewLookup.findChildViewById(R.id.tabLayout, root) as TabLayout?
            if (tabLayout != null) {
                missingId = R.id.pager
                val pager = ViewLookup.findChildViewById(R.id.pager, root) as ViewPager?
                if (pager != null) {
                    val authBinding = AuthBinding()
                    authBinding.button = button
                    authBinding.tabLayout = tabLayout
                    authBinding.pager = pager
                    binding = authBinding
                    return layout
                }
            }
        }
        // For example, if the button and tab layout are found but the pager is not, missingId is
        // R.id.pager and the message carries that resource's full name.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears any loading dialog the host activity may still be showing from an earlier screen.
        dismissDialogs()

        binding.tabLayout.setBackgroundResource(R.drawable.tab_background)

        authPresenter.start()
        // Registers this fragment, together with its listenerRegistry, through the shared
        // ListenerManager instance.
        ListenerManager.getInstance().registerCallback(listenerRegistry, this)
        // The loading dialog needs a context, so it is built once the view exists and
        // requireContext cannot throw.
        loadingDialog = AlertBuilder(requireContext(), 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is only unregistered while an activity is still attached; otherwise the
        // reference is dropped unchanged.
        val receiver = smsReceiver
        if (receiver != null) {
            val activity = activity
            if (activity != null) {
                activity.unregisterReceiver(receiver)
            }
        }
        // Releases the launcher reference so nothing can launch through it after destruction.
        signInLauncher = null
    }

    override fun setupFonts() {
    }

    override fun setupTranslations() {
    }

    /**
     * Every alert goes through the host BaseActivity with an empty title; the call is skipped
     * while detached.
     */
    fun showAlertDialog(title: String?, success: String) {
        if (activity != null) {
            (activity as BaseActivity).showAlertDialog(
                "", success
            )
        }
    }

    override fun showError(error: String) {
        showAlertDialog("", error)
    }

    override fun showSuccess(success: String) {
        showAlertDialog("", success)
    }

    override fun showLoadingDialog() {
        if (activity != null) {
            (activity as BaseActivity).showLoadingDialog()
        }
    }

    override fun dismissDialogs() {
        if (activity != null) {
            (activity as BaseActivity).dismissDialogs()
        }
    }

    fun animateView(technique: Techniques, duration: Long, view: View, visibility: Int) {
        if (activity != null) {
            (activity as BaseActivity).animateSpringView(technique, duration, view, View.GONE)
        }
    }

    /**
     * Reads the host activity afresh for each check and runs an action only when the host is of
     * the matching type: MainActivity, NavigationActivity, then AuthActivity.
     */
    fun dispatchToActivities() {
        val activity = activity
        if (activity != null) {
            val mainActivity = activity as? MainActivity
            val action = ActivityDispatchAction(this, 0)
            if (mainActivity != null) {
                action.invoke(mainActivity)
            }
        }

        val currentActivity = this.activity
        if (currentActivity != null) {
            val navigationActivity = currentActivity as? NavigationActivity
            val action = ActivityDispatchAction(this, 1)
            if (navigationActivity != null) {
                action.invoke(navigationActivity)
            }
        }

        val lastActivity = this.activity
        if (lastActivity != null) {
            val authActivity = lastActivity as? AuthActivity
            val action = FragmentActionLambda(1, 20)
            if (authActivity != null) {
                action.invoke(authActivity)
            }
        }
    }

    /**
     * The current page must implement AuthContract.View or the cast throws; an empty error still
     * reaches the page but leaves any dialogs open.
     */
    override fun onVerificationError(error: String) {
        val authFragment: AuthContract.View = pagerAdapter!!.getItem(
            binding.pager.currentItem
        ) as AuthContract.View
        authFragment.onVerificationError(error)
        if (error.isEmpty()) {
            return
        }
        dismissDialogs()
    }

    override fun onLoginSuccess(customerId: String, email: String, password: String) {
        // Presenter callbacks may arrive off the main thread, so the success handling is wrapped
        // in a runnable posted to the UI thread.
        ThreadUtils.runOnUiThread(AuthActionLambda(this, customerId, email, password, 1))
    }

    override fun onRegisterSuccess(
        fromGoogle: Boolean,
        customerId: String,
        email: String,
        password: String,
        phoneNumber: String
    ) {
        ThreadUtils.runOnUiThread(
            MainThreadAction(this, fromGoogle, customerId, email, password, phoneNumber, 0)
        )
    }

    override fun onSocialLoginError(error: String) {
        // The page is looked up by the pager's current index and routed by type, because only the
        // two page classes expose onSocialLoginError.
        val authFragment: Fragment? = pagerAdapter?.getItem(
            binding.pager.currentItem
        )
        val baseFragment = authFragment as BaseFragment
        if (baseFragment is LoginFragment) {
            baseFragment.onSocialLoginError(error)
        } else if (baseFragment is RegisterFragment) {
            baseFragment.onSocialLoginError(error)
        }
        if (error.isEmpty()) {
            return
        }
        dismissDialogs()
    }

    override fun onMobileError(error: String) {
        val authFragment = pagerAdapter!!.getItem(
            binding.pager.currentItem
        ) as BaseFragment
        // Mobile number errors concern registration only, so only the register page is told.
        if (authFragment is LoginFragment) {
            // nothing is forwarded to the login page
        } else if (authFragment is RegisterFragment) {
            authFragment.onMobileError(error)
        }
        if (error.isEmpty()) {
            return
        }
        dismissDialogs()
    }

    /**
     * Dismisses dialogs first so the toast is not hidden behind a loading dialog; Toast accepts a
     * null text.
     */
    fun showToast(error: String?) {
        dismissDialogs()
        val activity = activity
        if (activity != null) {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onLoginError(error: String) {
        val authFragment = pagerAdapter!!.getItem(
            binding.pager.currentItem
        ) as BaseFragment
        if (authFragment is RegisterFragment) {
            authFragment.onLoginError(error)
        } else if (authFragment is LoginFragment) {
            authFragment.onLoginError(error)
        }
        // An empty error message only refreshes the page's state; a non-empty one also closes the
        // loading dialog.
        if (error.isNotEmpty()) {
            dismissDialogs()
        }
    }

    override fun onRegisterError(error: String) {
        val authFragment = pagerAdapter!!.getItem(
            binding.pager.currentItem
        ) as BaseFragment
        if (authFragment is RegisterFragment) {
            authFragment.onRegisterError(error)
        }
        if (error.isNotEmpty()) {
            dismissDialogs()
        }
    }

    /**
     * A successful Facebook login is followed by a Graph "me" request that asks only for the email
     * field; the asynchronous response goes to GraphResponseHandler, together with the token's
     * user id.
     */
    override fun onSuccess(loginResult: LoginResult) {
        val accessToken = loginResult.accessToken
        val newMeRequest: GraphRequest = FacebookRequestBuilder.newMeRequest(
            accessToken,
            GraphResponseHandler(13, this, false, accessToken.userId)
        )

        val bundle: Bundle = Bundle()
        bundle.putString("fields", "email")
        newMeRequest.parameters = bundle
        newMeRequest.executeAsync()
    }

    override fun onCancel() {
        // Cancelling the Facebook login shows the translated "facebook_error" text after the
        // loading dialog is closed.
        dismissDialogs()
        showToast(
            AppManager.getInstance().getTranslations("facebook_error")
        )
    }

    override fun onError(exception: LoginException) {
        dismissDialogs()
        showToast(exception.message!!)
    }

    override fun setPresenter(presenter: Any?) {
        authPresenter = presenter as AuthPresenter
    }

    /**
     * Completion work is posted only while the host activity is neither finishing nor destroyed,
     * so late presenter callbacks after navigation are dropped.
     */
    override fun onAuthCompleted() {
        val activity: Activity? = activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            ThreadUtils.runOnUiThread(AuthRunnable(this, 0))
        }
    }

    override fun logEvent(
        eventName: String?,
        attributes: HashMap<String, String>?,
        value: String?,
        metric: Double
    ) {
        if (activity != null) {
            (activity as BaseActivity).logEventAttributesMetric(
                "Login", attributes,
                "", 0.0
            )
        }
    }

    /**
     * Packs the checkout context from the arguments, with paymentSetting under the "curbside" key,
     * hands it to NavigationHelper.sendResult for the caller, then pops this destination.
     */
    fun navigateNext() {
        val historyId = viewModel.historyId
        val account = viewModel.account
        val paymentSetting = viewModel.paymentSetting
        val checkout: Boolean = isCheckout
        val kuwait = viewModel.kuwaitAddress
        val bundle = bundleOf(
            "history" to historyId,
            "account" to account,
            "curbside" to paymentSetting,
            "checkout" to checkout,
            "kuwait_address" to kuwait
        )
        NavigationHelper.sendResult(this, bundle)
        NavHostFragment.findNavController(this).popBackStack()
    }

    /**
     * Steps run in order: store the language, log it, apply it to the context and resources, save
     * it through TaggedCallback, sync it to the server, then restart the activities.
     */
    fun changeLanguage(languageCode: String) {
        showLoadingDialog()
        val metricParams: HashMap<String, String> = HashMap()
        AppSettings.getInstance().setLanguage(languageCode)
        metricParams["ChangeLanguage"] =
            languageCode.uppercase(Locale.getDefault())
        if (activity != null) {
            (activity as BaseActivity).logEventAttributesMetric(
                "ChangeLanguage", metricParams,
                "", 0.0
            )
        }
        AppSettings.getInstance().updateContext(context)
        val config = Configuration()
        // Resources.updateConfiguration replaces the locale for this resources object, so strings
        // loaded after this point come from the new language.
        config.locale = Locale(languageCode)
        resources.updateConfiguration(config, resources.displayMetrics)
        TaggedCallback.getInstance()?.saveLanguage(AppSettings.getInstance().getLanguage())
        // fails early when the presenter has not been set
        authPresenter
        // A logged-in user with a non-empty user key gets a language update; otherwise a non-empty
        // guest key triggers a guest update, and with neither key no server call is made.
        if (ReportManager.getInstance().isLoggedIn() &&
            !ReportManager.getInstance().getUserKey().isEmpty()
        ) {
            ApiClient.getInstance()
                .updateLanguage(
                    ReportManager.getInstance().getUserKey(),
                    AppSettings.getInstance().getLanguageCode(),
                    ResponseCallback(7)
                )
        } else if (!ReportManager.getInstance().getGuestKey().isEmpty()) {
            var authToken: String = ReportManager.getInstance().getDeviceId()

            // The device id is generated once and persisted, so later guest updates reuse the same
            // id.
            if (authToken.isEmpty()) {
                authToken = UUID.randomUUID().toString()
                ReportManager.getInstance().setDeviceId(authToken)
            }
            var mobile: String? = null
            var customerId: String? = null

            // When not logged in, mobile and customerId stay null in the guest update.
            if (ReportManager.getInstance().isLoggedIn()) {
                customerId = UserSession.getUserId()
                // For the one country key tested here, the stored mobile's first character is
                // replaced by the country dialing code: with dialing code 44 and mobile "07123",
                // the result is "447123". The stored mobile must not be null.
                if (AppConfig.getCountryKey()
                        .equals("SeBwUS2G9SEnkwty", ignoreCase = true)
                ) {
                    mobile =
                        (AppManager.getInstance().getCountry().dialingCode.toString() + ReportManager.getInstance().getUser()
                            .attributes.mobile!!.substring(1))
                } else {
                    mobile =
                        ReportManager.getInstance().getUser().attributes.mobile
                }
            }

            ApiClient.getInstance()
                .updateGuest(
                    ReportManager.getInstance().getGuestKey(),
                    authToken,
                    mobile,
                    customerId,
                    RequestCallback(8)
                )
        }
        // Starting a fresh AuthActivity over a fresh MainActivity and finishing this one makes every screen inflate again
        // under the new locale.
        val currentActivity: Activity? = activity
        if (currentActivity != null) {
            currentActivity.startActivities(arrayOf(Intent(currentActivity, MainActivity::class.java),
                Intent(currentActivity, AuthActivity::class.java)))
            currentActivity.finish()
        }
    }

    /**
     * Only a custom credential of the Google ID token type leads to a sign-in; the loading dialog
     * appears only after the token data has been parsed.
     */
    fun handleGoogleResult(result: CredentialResponse) {
        val credential = result.credential
        when (credential) {
            is PublicKeyCredential -> {
                // passkeys are not handled here
            }

            is PasswordCredential -> {
                // saved passwords are not handled here
            }

            is CustomCredential -> {
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        val googleIdTokenCredential =
                            GoogleIdUtil.createFrom(
                                credential.data
                            )

                        showLoadingDialog()

                        authPresenter.signInWithGoogle(
                            googleIdTokenCredential.idToken,
                            googleIdTokenCredential.displayName
                        )
                    } catch (e: GoogleIdException) {
                        showToast(AppManager.getInstance().getTranslations("google_error"))
                    }
                } else {
                    showToast(AppManager.getInstance().getTranslations("google_error"))
                }
            }

            else -> {
                showToast(AppManager.getInstance().getTranslations("google_error"))
            }
        }
    }

    /**
     * The receiver is created and stored even when detached, but it is registered, and the consent
     * request started, only while an activity is attached.
     */
    fun registerSmsReceiver() {
        val receiver = SmsRetrieverReceiver(9)
        smsReceiver = receiver
        receiver.listener = CallbackDispatcher(this, 12)

        val activity = activity
        if (activity != null) {
            val intent = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")

            // Only senders holding this permission can deliver the broadcast. The receiver is
            // exported, since the platform's SMS service, another app, sends it.
            activity.registerReceiver(
                smsReceiver, intent,
                "com.google.android.gms.auth.api.phone.permission.SEND", null,
                Context.RECEIVER_EXPORTED
            )

            // Passing null as the sender lets the user consent flow match messages from any
            // sender; success and failure each get their own listener.
            val task: Task<Void> = SmsRetriever.getClient(activity).startSmsUserConsent(null)
            task.addOnSuccessListener(SmsConsentListener(28))
            task.addOnFailureListener(SmsConsentListener(29))
        }
    }

    /**
     * Both coroutines run in lifecycleScope, so they are cancelled when the fragment's lifecycle
     * is destroyed.
     */
    fun startGoogleSignIn() {
        showLoadingDialog()
        lifecycleScope.launch(block = AuthCoroutine(this, null))

        showLoadingDialog()
        val clientId = getString(R.string.google_sign_in_client_id)
        val signInWithGoogleOption = GoogleIdOption(clientId)
        val options = ArrayList<GoogleIdOption>()
        options.add(signInWithGoogleOption)
        // The request carries a single Google ID option keyed by the client id string resource.
        val rq = CredentialRequest(options.toList())
        lifecycleScope.launch(block = GoogleSignInCoroutine(this, rq, null))
    }

    override fun logSignIn(userId: String?) {
        // isAdded is checked first because reading parentFragmentManager on a detached fragment
        // throws IllegalStateException.
        if (isAdded && isAdded && parentFragmentManager != null && !parentFragmentManager.isDestroyed) {
            var userId = userId
            // A null or empty id falls back to the session's user id before the Firebase "sign_in"
            // event is logged with it as customer_id.
            if (userId == null || userId.length == 0) {
                userId = UserSession.getUserId()
            }

            val params = Bundle()
            params.putString("customer_id", userId)
            val mFirebaseAnalytics: FirebaseAnalytics =
                FirebaseAnalytics.getInstance(requireContext())
            mFirebaseAnalytics.logEvent("sign_in", params)
        }
    }
}
