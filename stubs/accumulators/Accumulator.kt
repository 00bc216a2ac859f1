// Stands in for a device-fingerprinting library's merged signal holder (FingerprintJS-like, not served; kind 2).
package accumulators

class Accumulator(@JvmField val kind: Int)
