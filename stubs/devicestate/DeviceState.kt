// Stands in for a device-fingerprinting library's device-state holder (FingerprintJS-like, not served): the signal
// providers SystemServiceProvider kind 8 builds, in its argument order.
package devicestate

class DeviceState(
    @JvmField val appState: Any?,
    @JvmField val memory: Any?,
    @JvmField val sensors: Any?,
    @JvmField val input: Any?,
    @JvmField val services: Any?,
    @JvmField val reports: Any?,
    @JvmField val activities: Any?,
    @JvmField val context: Any?,
    @JvmField val codecs: Any?,
    @JvmField val security: Any?,
    @JvmField val packages: Any?,
    @JvmField val resolver: Any?,
    @JvmField val resources: Any?,
    @JvmField val fingerprint: Any?,
)
