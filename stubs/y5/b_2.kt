// Stands in for Firebase Crashlytics' settings model under obfuscated names (a_2 = FeatureFlagData, b_2 = Settings;
// firebase-crashlytics is not served), which SettingsFetcher.parseSettings builds.
package y5

import app.remote.settings.SessionSettings

/** Which reports are collected. */
data class a_2(val collectReports: Boolean, val collectAnrs: Boolean)

/** The settings: when they expire, the session and feature parts, and the on-demand upload limits. */
data class b_2(
    val expiresAtMillis: Long,
    val session: SessionSettings,
    val features: a_2,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int,
)
