package authviews

import com.ixravel.auth.views.AuthFragment

/** Kind 0: the sign-in is done: it is logged and the sign-in screen closes (the result goes back, as on a close). */
class AuthRunnable(val fragment: AuthFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.dismissDialogs()
        fragment.logSignIn(null)
        fragment.dispatchToActivities()
    }
}
