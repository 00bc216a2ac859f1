// Stands in for a device-fingerprinting library's merged signal holder (FingerprintJS-like, not served; kind 2).
package appstate

class AppStateHolder(@JvmField val kind: Int)
