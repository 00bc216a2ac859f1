// Stands in for a device-fingerprinting library's memory and storage source (FingerprintJS-like, not served).
package memory

import android.app.ActivityManager
import android.os.StatFs

class MemoryInfoHolder(@JvmField val kind: Int, @JvmField val activityManager: ActivityManager?, @JvmField val statFs: StatFs?)
