// Stands in for the Facebook SDK (not had here): FacebookCallback with FacebookSdk.getApplicationContext
// (LoginCallback), FacebookException (LoginException), GraphRequest and its GraphJSONObjectCallback. No login is
// ever started, so no account comes back and no request is sent.
package facebook

import android.content.Context
import android.os.Bundle
import core.AppManager
import org.json.JSONObject

/** What a login reports: the account, the user's cancel, or an error. */
interface LoginCallback {
    fun onSuccess(loginResult: login.LoginResult)

    fun onCancel()

    fun onError(exception: LoginException)

    companion object {
        /** The app's context, as the SDK keeps it. */
        @JvmStatic
        fun getApplicationContext(): Context = AppManager.getInstance().context
    }
}

class LoginException(message: String?) : RuntimeException(message)

/** A Graph API request; with no session it answers no one. */
class GraphRequest(val accessToken: login.AccessToken, val callback: GraphCallback) {
    var parameters = Bundle()

    fun executeAsync() {}
}

/** The answer of a "me" request: the user's fields. */
interface GraphCallback {
    fun onCompleted(user: JSONObject?)
}
