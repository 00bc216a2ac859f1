// Stands in for a device-fingerprinting library's hardware source (FingerprintJS-like, not served): the sensor
// manager (kind 5) or the fingerprint manager (kind 4).
package hardware

class HardwareWrapper(@JvmField val manager: Any?, @JvmField val kind: Int)
