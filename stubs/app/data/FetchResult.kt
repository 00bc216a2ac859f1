// Stands in for SDK internals under invented names that SettingsFetcher.runCommand and PayloadEncoder's settings
// parser use (origin unknown, not served): a Result-like outcome (FetchResult), its parts, the remote-settings model,
// and the holders of hidden strings (the shell command, its field names, an app description). No hidden string is
// decoded or guessed: each holder's value() is its own name.
package app.data

/** The outcome of a fetch or parse. */
abstract class FetchResult

data class ResultSuccess(val value: Any?) : FetchResult()

data class Failure(val error: Throwable) : FetchResult()

/** The failure of a settings parse. */
data class Failure2(val error: Throwable) : FetchResult()

/** Three numbers read from a command's output. */
data class LongTriple(val first: Long, val second: Long, val third: Long)

/** Ends a parse early; the failure that stopped it is already kept. */
object SilentException : Throwable()

/** A result that is neither a success nor a failure. */
class UnexpectedStateException : IllegalStateException()

/** Turns a settings answer's bytes into its JSON bytes (e.g. decrypts them). */
fun interface ByteTransformer {
    fun transform(input: ByteArray): ByteArray
}

/** The remote settings' options, in PayloadEncoder.parseSettingsResponse's order. */
data class ClientConfig(
    val mode: Any, val primaryEnabled: Boolean, val primaryInterval: Long, val primaryCount: Int, val primaryLimit: Int,
    val secondaryEnabled: Boolean, val secondaryInterval: Long, val secondaryCount: Int, val secondaryLimit: Int,
    val enabled: Boolean,
)

/** Parsed remote settings: the options and the trigger strategy. */
data class Session(val config: ClientConfig, val strategy: Any)

/** A hidden text: value() is the holder's own name. */
abstract class HiddenText {
    fun value(): String = javaClass.simpleName
}

object ShellCommands : HiddenText()
object PrimarySetting : HiddenText()
object BackoffStepSetting : HiddenText()
object BackoffBaseSetting : HiddenText()

/** An app record of the SDK; its description is hidden (the holder's own name). */
class AppInfoRecord {
    companion object {
        const val description = "AppInfoRecord"
    }
}
