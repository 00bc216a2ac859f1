/*
 * Adapts one object to several callback and transformer interfaces, with the constructor's kind
 * choosing what apply does. Kind 1 parses a value's string form into a JSONObject, and any other
 * kind encodes a CrashlyticsReport as UTF-8 JSON bytes. The component factory method hands its
 * container to the remote config registrar. The activity result, completion, success and failure
 * callbacks change no state.
 */
package app.adapter

import androidx.activity.result.ActivityResultCallback
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import com.ixravel.summary.OrderSummaryActivity
import com.ixravel.verification.views.CodeActivity
import java.nio.charset.Charset
import m5.ComponentContainer
import org.json.JSONException
import org.json.JSONObject
import t5.CrashlyticsReport

class CallbackAdapter(val kind: Int) : m5.ComponentFactory<Any?>, Ka.b_2, N5.a_2, ActivityResultCallback<Any?>, OnCompleteListener<Void?>, Transformer<Any, Any?>, OnFailureListener, OnSuccessListener<Void?> {
    override fun onActivityResult(value: Any?) {
        val flag = OrderSummaryActivity.stateFlag
    }

    override fun a(b: N5.b_2) {
    }

    /**
     * Dispatches on kind alone, so one instance always applies the same conversion.
     */
    override fun apply(value: Any): Any? {
        when (kind) {
            1 -> {
                val result: Any?
                try {
                    // Parses value.toString(), so any object whose string form is JSON works; for
                    // example the text {"a":1} yields an object with key a.
                    result = JSONObject(value.toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // The parse error is printed and then replaced, so callers see only this
                    // message and not the JSON error.
                    throw Exception("Cannot find translation")
                }
                return result
            }
            else -> {
                // Any other kind must receive a CrashlyticsReport, else the cast throws; the result is UTF-8
                // bytes.
                val request = value as CrashlyticsReport
                return u5.CrashlyticsReportJsonTransform.a.e(request).toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    override fun b(container: ComponentContainer): Any? {
        // Builds nothing itself; whatever the registrar returns for the container becomes the
        // component.
        return RemoteConfigRegistrar.a(container)
    }

    override fun onComplete(task: Task<Void?>) {}

    override fun onFailure(exception: Exception) {
        val flag = CodeActivity.stateFlag
        exception.message
    }

    override fun onSuccess(result: Void?) {
        val flag = CodeActivity.stateFlag
    }
}
