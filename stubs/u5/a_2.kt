// Stands in for Firebase Crashlytics' report JSON transform (obfuscated a_2; firebase-crashlytics is not served): its
// encoder a, which CallbackAdapter uses to turn a report (t5.CrashlyticsReport) into JSON.
package u5

import com.google.gson.Gson

class a_2 private constructor() {
    /** The report as JSON text. */
    fun e(report: Any): String = Gson().toJson(report)

    companion object {
        @JvmField
        val a = a_2()
    }
}
