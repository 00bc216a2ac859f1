package authviews

import auth.verification.AuthActionLambda
import com.ixravel.auth.views.AuthFragment

/** Kind 0: the account is registered: the mobile's code check opens as after a login, with the registered mobile. */
class MainThreadAction(
    val fragment: AuthFragment, val fromGoogle: Boolean, val customerId: String, val email: String, val password: String,
    val phoneNumber: String, val kind: Int,
) : () -> Unit {
    override fun invoke() {
        AuthActionLambda(fragment, customerId, email, password, 1).invoke()
        fragment.verifyCodeDialog?.arguments?.putString("phone_number", phoneNumber)
    }
}
