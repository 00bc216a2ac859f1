// Stands in for an SDK's remote-settings model that PayloadEncoder.parseSettingsResponse reads (the SDK is not known
// or served): the holders of its hidden JSON keys and values, the trigger strategies, the operating modes and the
// shared defaults. No key is decoded or guessed: a key holder's text() is its own name ("StrategyKey"); the values
// are compared lower-cased, so a value holder's text() is its own name in lower case ("strategyvalue").
package settings

import app.data.ClientConfig

/** A hidden key: its text is the holder's own name. */
abstract class HiddenKey {
    open fun text(): String = javaClass.simpleName
}

/** A hidden value: the holder's own name in lower case. */
abstract class HiddenValue : HiddenKey() {
    override fun text() = super.text().lowercase()
}

object StrategyKey : HiddenKey()
object OptionsKey : HiddenKey()
object ModeKey : HiddenKey()
object PrimaryEnabledKey : HiddenKey()
object PrimaryIntervalKey : HiddenKey()
object PrimaryCountKey : HiddenKey()
object PrimaryLimitKey : HiddenKey()
object SecondaryEnabledKey : HiddenKey()
object SecondaryIntervalKey : HiddenKey()
object SecondaryCountKey : HiddenKey()
object SecondaryLimitKey : HiddenKey()
object EnabledKey : HiddenKey()
object StrategyValue : HiddenValue()
object NormalModeValue : HiddenValue()
object ReducedModeValue : HiddenValue()
object ExtendedModeValue : HiddenValue()

/** The trigger strategy the settings name. */
object MatchedStrategy

/** The trigger strategy used when the settings name none. */
class DefaultStrategy

/** How much the SDK does. */
enum class OperatingMode { NORMAL, REDUCED, EXTENDED }

/** The defaults every option falls back to. */
object ConfigDefaults {
    val config = ClientConfig(OperatingMode.NORMAL, false, 1500L, 30, 5000, false, 1500L, 30, 5000, true)
}
