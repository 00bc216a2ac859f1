// Stands in for androidx.credentials (Credential Manager, a sign-in SDK not had here): the request and response,
// the credential kinds, and the manager. The stand-in has no account: getCredential fails as with none saved.
package credentials

import android.content.Context
import android.os.Bundle

class CredentialRequest(val options: List<Any>)

class CredentialResponse(val credential: Any)

class CustomCredential(val type: String, val data: Bundle)

class PasswordCredential(val id: String, val password: String)

class PublicKeyCredential(val authenticationResponseJson: String)

class GetCredentialException(message: String) : Exception(message)

class CredentialManager private constructor(val context: Context) {
    /** Asks the user to pick a credential; there is none to pick. */
    suspend fun getCredential(context: Context, request: CredentialRequest): CredentialResponse =
        throw GetCredentialException("No credentials available")

    /** Forgets the credential picked last (none was). */
    suspend fun clearCredentialState() {}

    companion object {
        @JvmStatic
        fun create(context: Context) = CredentialManager(context)
    }
}
