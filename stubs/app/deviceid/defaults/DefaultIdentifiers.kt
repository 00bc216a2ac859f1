// Stands in for fingerprintjs-android's empty device-id result, given when the signals can't be read.
package app.deviceid.defaults

import app.deviceid.model.DeviceIdentifiers

object DefaultIdentifiers {
    val empty = DeviceIdentifiers("", "", "", "")
}
