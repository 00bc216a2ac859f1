/*
 * Asks the credential manager for a credential and hands the result to the fragment, all inside a
 * coroutine. When retrieval fails, it shows a translated error toast instead.
 */
package authviews

import com.ixravel.auth.views.AuthFragment
import core.AppManager
import credentials.CredentialManager
import credentials.CredentialRequest
import credentials.GetCredentialException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The Google sign-in: the user picks an account; none picked shows the "google_error" toast. */
class GoogleSignInCoroutine(val fragment: AuthFragment, val request: CredentialRequest, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The try is used as an expression, and both branches yield Unit.
     */
    override suspend fun invoke(scope: CoroutineScope) = try {
        val context = fragment.requireContext()
        // requireContext throws if the fragment is detached. That exception is not caught here.
        fragment.handleGoogleResult(CredentialManager.create(context).getCredential(context, request))
    } catch (e: GetCredentialException) {
        // Only GetCredentialException is caught here. Any other exception goes on to the calling
        // scope.
        fragment.showToast(AppManager.getInstance().getTranslations("google_error"))
    }
}
