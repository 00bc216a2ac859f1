// Stands in for play-services-auth's Google sign-in (a sign-in SDK, not used here): a sign-in result never holds
// an account (the task fails as cancelled), and stored sign-in options are only checked to be JSON.
package com.google.android.gms.auth.api.signin

import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

object GoogleSignIn {
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        Tasks.forException(ApiException(Status.RESULT_CANCELED))
}

class GoogleSignInAccount private constructor(val idToken: String?, val displayName: String?)

class GoogleSignInOptions private constructor() {
    companion object {
        /** Reads stored options; throws JSONException when [json] is not a JSON object. */
        @JvmStatic
        fun e(json: String): GoogleSignInOptions {
            JSONObject(json)
            return GoogleSignInOptions()
        }
    }
}
