// Stands in for Google's googleid GoogleIdTokenCredential (a sign-in SDK not had here): the ID token in a custom
// credential's data.
package googleid

import android.os.Bundle
import googlesignin.GoogleIdException

class GoogleIdUtil(val idToken: String, val displayName: String?) {
    companion object {
        @JvmStatic
        fun createFrom(data: Bundle) = GoogleIdUtil(
            data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")
                ?: throw GoogleIdException("No ID token"),
            data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME"),
        )
    }
}
