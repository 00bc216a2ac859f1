// Stands in for Firebase Crashlytics' settings model (FeatureFlagData and Settings; firebase-crashlytics is not
// served), which SettingsFetcher.parseSettings builds.
package y5

import app.remote.settings.SessionSettings

/** Which reports are collected. */
data class FeatureFlagData(val collectReports: Boolean, val collectAnrs: Boolean)

/** The settings: when they expire, the session and feature parts, and the on-demand upload limits. */
data class Settings(
    val expiresAtMillis: Long,
    val session: SessionSettings,
    val features: FeatureFlagData,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int,
)
