package authviews

import com.ixravel.auth.views.AuthFragment
import credentials.CredentialManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Before a Google sign-in: the credential picked last time is forgotten, so the user picks an account again. */
class AuthCoroutine(val fragment: AuthFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CredentialManager.create(fragment.requireContext()).clearCredentialState()
}
