// Stands in for Firebase Crashlytics' report model under obfuscated names: A_2 = CrashlyticsReport.Session (what
// ReportBuilder.build() makes), B_2 = its Application, P_2 = User, O_2 = OperatingSystem, D_2 = Device,
// q0_2 = its list of events, p0_2 = CrashlyticsReport (what CallbackAdapter encodes).
package t5

/** One app session's crash report. */
data class A_2(
    val generator: String, val identifier: String, val startedAt: Long, val endedAt: Long?, val crashed: Boolean,
    val app: B_2, val user: P_2?, val os: O_2?, val device: D_2?, val events: q0_2?, val generatorType: Int
)

/** The app a session ran in. */
class B_2(val identifier: String)

/** The user of a session. */
class P_2

/** The operating system a session ran on. */
class O_2

/** The device a session ran on. */
class D_2

/** A session's events. */
class q0_2

/** A crash report: the SDK version and the session it covers (CallbackAdapter encodes it as JSON). */
data class p0_2(val sdkVersion: String, val session: A_2?)
