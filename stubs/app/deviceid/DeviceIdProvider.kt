// Stands in for fingerprintjs-android's device-id internals (not served under these names): the provider whose
// module gives the signals a device id is made from (AuthActionLambda 3).
package app.deviceid

import app.deviceid.model.IdVersion

class DeviceIdProvider(val module: Lazy<Result<DeviceModule>>)

class DeviceModule(val signalsProvider: SignalsProvider)

/** A signal's value, read once. */
class Signal(val value: String) {
    fun idValue() = value
}

class SignalsProvider(
    val primarySignal: Lazy<Signal>,
    val secondarySignal: Lazy<Signal>,
    val tertiarySignal: Lazy<Signal>,
    private val signals: Map<IdVersion, Signal>,
) {
    fun signalFor(version: IdVersion): Signal = signals.getValue(version)
}
