// Stands in for Firebase Crashlytics' settings parsing and stack-trace trimming interfaces (SettingsJsonTransform,
// CurrentTimeProvider, SessionData, StackTraceTrimmingStrategy; firebase-crashlytics is not served), which
// SettingsFetcher implements.
package app.remote.settings

import org.json.JSONObject

/** Reads Crashlytics settings from their JSON. */
interface SettingsProvider {
    fun parseSettings(client: SettingsContext, json: JSONObject): y5.Settings
}

/** Trims stack traces before they are reported. */
interface SettingsListener {
    fun removeRepeatedFrames(stackTrace: Array<StackTraceElement>): Array<StackTraceElement>
}

/** What the settings are read for (Crashlytics' clock). */
interface SettingsContext

/** The session part of the settings. */
data class SessionSettings(val maxCustomExceptionEvents: Int)
