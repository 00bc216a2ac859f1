// Stands in for the device-identification SDK's result accessor (AuthActionLambda's else branch).
package app.values

import app.data.FetchResult
import app.data.ResultSuccess

object ResultValues {
    fun getOrDefault(result: FetchResult, default: Any?): Any? = (result as? ResultSuccess)?.value ?: default
}
