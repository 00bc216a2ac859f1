package auth

import api.ApiClient
import app.callbacks.MultiCallback
import app.relay.ResultHandler
import app.relay.TaggedCallback
import base.BaseFragment
import com.ixravel.util.handler.ErrorHandler
import core.AppManager
import network.ApiParams
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * The sign-in screens' presenter ([view]: AuthFragment, GuestFragment or GuestActivity). It asks the server to sign
 * in; a signed-in answer goes to MultiCallback (10), which keeps the customer and calls [completeSignIn], and its
 * token is kept in the secure store (TaggedCallback). An account whose mobile is not verified yet goes to the code
 * check (onLoginSuccess / onRegisterSuccess) instead.
 */
class AuthPresenter(val view: Any) {
    /** The session token of the last sign-in's answer, "" before one. */
    var token = ""

    /** Sets the screen up; a code entered in its verify-code dialog (fragment result "verify_code") is checked. */
    fun start() {
        (view as? BaseFragment)?.run {
            setupViews(); setupFonts(); setupTranslations()
            childFragmentManager.setFragmentResultListener("verify_code", this) { _, result ->
                verifyCode(result.getString("customer_id").orEmpty(), result.getString("code").orEmpty())
            }
        }
    }

    fun login(email: String, password: String) = send(api().login(params(), body("email" to email, "password" to password)),
        { (view as AuthContract.View).onLoginError(it) }) { id -> (view as AuthContract.View).onLoginSuccess(id, email, password) }

    fun register(name: String, email: String, mobile: String, password: String) =
        send(api().register(params(), body("name" to name, "email" to email, "mobile" to mobile, "password" to password)),
            { (view as AuthContract.View).onRegisterError(it) }) { id ->
            (view as AuthContract.View).onRegisterSuccess(false, id, email, password, mobile)
        }

    /** Checks the code sent to the customer's mobile: right, the customer is signed in. */
    fun verifyCode(customerId: String, code: String) {
        (view as AuthContract.View).showLoadingDialog()
        send(api().verify(params(), customerId, body("code" to code)), { (view as AuthContract.View).onVerificationError(it) }) {
            (view as AuthContract.View).onVerificationError(AppManager.getInstance().getTranslations("sign_in_error"))
        }
    }

    /** Signs in with a Google account's ID token (the answer goes to MultiCallback). */
    fun signInWithGoogle(idToken: String?, displayName: String?) =
        socialLogin(body("provider" to "google", "token" to idToken, "name" to displayName))

    fun signInWithFacebook(userId: String, email: String?) = socialLogin(body("provider" to "facebook", "token" to userId, "email" to email))

    private fun socialLogin(body: RequestBody) = ApiClient.getInstance().enqueue(api().socialLogin(params(), body), MultiCallback(this, 10))

    private fun api() = ApiClient.getInstance().service as AuthApi

    private fun params() = ApiParams.instance.buildParams()

    /** A JSON:API "customers" body with [attributes]. */
    private fun body(vararg attributes: Pair<String, String?>) = ApiClient.jsonApiBody("customers", JSONObject(mapOf(*attributes)))

    /** Sends a sign-in call: a verified account is signed in, an unverified one goes to [unverified] with its id. */
    private fun send(call: Call<ResponseBody>, failed: (String) -> Unit, unverified: (String) -> Unit) =
        ApiClient.getInstance().enqueue(call, object : ResultHandler {
            override fun onSuccess(result: Any?) {
                val data = (result as JSONObject).getJSONObject("data")
                token = result.optJSONObject("meta")?.optString("token") ?: ""
                if (!data.getJSONObject("attributes").optBoolean("verified", true)) unverified(data.getString("id"))
                else MultiCallback(this@AuthPresenter, 10).onSuccess(result).also { TaggedCallback.getInstance()?.saveToken(token) }
            }

            override fun onError(error: Any?) =
                failed(ErrorHandler.getErrorMessage(error, AppManager.getInstance().getTranslations("sign_in_error"), null))
        })

    companion object {
        /** The customer is kept: the screen finishes the sign-in. */
        @JvmStatic
        fun completeSignIn(presenter: AuthPresenter) = (presenter.view as AuthContract.View).onAuthCompleted()
    }
}
