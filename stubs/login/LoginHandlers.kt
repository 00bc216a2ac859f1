// Stands in for the Facebook SDK's login handlers (not served), as DispatchRunnable task 27 and its last branch
// use them.
package login

import android.os.Bundle
import sdkerrors.SdkException

/** A login request. */
class LoginRequest

/** A login method's handler: reads the result, then ends the login with it or with [SdkException]. */
interface LoginHandler {
    fun processResult(request: LoginRequest?, values: Bundle?)

    fun finishWithResult(request: LoginRequest?, values: Bundle?, error: SdkException?)
}

/** The web login's handler. */
interface WebLoginHandler {
    fun handleResult(request: LoginRequest?, values: Bundle?)

    fun onSuccess(request: LoginRequest?, values: Bundle?)

    fun onError(request: LoginRequest?, type: String?, message: String?, code: String?)
}
