/*
 * Saves one string preference through apply(); a null value removes the key.
 */
package prefs

import android.content.SharedPreferences

object PrefsUtil {
    @JvmStatic
    fun putString(preferences: SharedPreferences, key: String, value: String?) =
        preferences.edit().putString(key, value).apply()
}
