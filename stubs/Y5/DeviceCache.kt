// Stands in for Firebase Performance's device cache (obfuscated, not served): its preferences, made on first use.
package Y5

import android.content.SharedPreferences

class v_2 {
    @JvmField
    var a: SharedPreferences? = null
}
