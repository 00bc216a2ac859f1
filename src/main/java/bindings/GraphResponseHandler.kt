package bindings

import com.ixravel.auth.views.AuthFragment
import facebook.GraphCallback
import org.json.JSONObject

/** Kind 13: the Facebook user's fields came: sign in with the account ([userId]) and its email. */
class GraphResponseHandler(val kind: Int, val fragment: AuthFragment, val guest: Boolean, val userId: String) : GraphCallback {
    override fun onCompleted(user: JSONObject?) {
        fragment.showLoadingDialog()
        fragment.authPresenter.signInWithFacebook(userId, user?.optString("email"))
    }
}
