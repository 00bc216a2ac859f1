// Stands in for Firebase Crashlytics' logger interface (firebase-crashlytics is not served), which ReportHelper implements.
package app.tasks

/** Logs a report's errors. */
interface ReportTask {
    fun logError(message: String)
}
