// Stands in for the device-identification SDK's result helpers (AuthActionLambda 3 and else): error logging,
// a nested result made flat, a Kotlin Result as the SDK's result.
package app.results

import android.util.Log
import app.data.Failure2
import app.data.FetchResult
import app.data.ResultSuccess

object ResultHandling {
    fun handleError(error: Throwable) {
        Log.e("FingerprintJS", error.toString())
    }

    fun flatten(result: FetchResult): FetchResult = ((result as? ResultSuccess)?.value as? FetchResult) ?: result

    fun fromResult(result: Result<Any?>): FetchResult = result.fold({ ResultSuccess(it) }, { Failure2(it) })
}
