// Stands in for a device-fingerprinting library's activity-manager source (FingerprintJS-like, not served).
package activities

import android.app.ActivityManager

class ActivityHolder(@JvmField val activityManager: ActivityManager?, @JvmField val kind: Int)
