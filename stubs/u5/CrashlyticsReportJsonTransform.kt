// Stands in for Firebase Crashlytics' CrashlyticsReportJsonTransform (firebase-crashlytics is not served): its
// encoder a, which CallbackAdapter uses to turn a report (t5.CrashlyticsReport) into JSON.
package u5

import com.google.gson.Gson

class CrashlyticsReportJsonTransform private constructor() {
    /** The report as JSON text. */
    fun e(report: Any): String = Gson().toJson(report)

    companion object {
        @JvmField
        val a = CrashlyticsReportJsonTransform()
    }
}
