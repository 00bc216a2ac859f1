// Stands in for Firebase Crashlytics' report model: CrashlyticsReport (what CallbackAdapter encodes), its Session
// (what ReportBuilder.build() makes) and the session's Application, User, OperatingSystem and Device; q0_2, under its
// release name, is a session's list of events.
package t5

/** One app session's crash report. */
data class Session(
    val generator: String, val identifier: String, val startedAt: Long, val endedAt: Long?, val crashed: Boolean,
    val app: Application, val user: User?, val os: OperatingSystem?, val device: Device?, val events: q0_2?,
    val generatorType: Int
)

/** The app a session ran in. */
class Application(val identifier: String)

/** The user of a session. */
class User

/** The operating system a session ran on. */
class OperatingSystem

/** The device a session ran on. */
class Device

/** A session's events. */
class q0_2

/** A crash report: the SDK version and the session it covers (CallbackAdapter encodes it as JSON). */
data class CrashlyticsReport(val sdkVersion: String, val session: Session?)
