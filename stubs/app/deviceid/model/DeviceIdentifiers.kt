// Stands in for fingerprintjs-android's DeviceIdResult and id versions (AuthActionLambda 3).
package app.deviceid.model

data class DeviceIdentifiers(val deviceId: String, val gsfId: String, val androidId: String, val mediaDrmId: String)

enum class IdVersion { V1, V2, V3 }
