// Stands in for play-services-auth's sign-in Storage (a sign-in SDK, not used here): the stored sign-in values in
// their shared preferences, under a lock.
package app.callbacks

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.ReentrantLock

class SignInStorage private constructor(context: Context) {
    @JvmField
    val lock = ReentrantLock()

    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE)

    /** The stored values are read on demand; nothing to load ahead. */
    fun load() {}

    fun getValue(key: String): String? {
        lock.lock()
        try {
            return preferences.getString(key, null)
        } finally {
            lock.unlock()
        }
    }

    companion object {
        private var instance: SignInStorage? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context) = instance ?: SignInStorage(context.applicationContext).also { instance = it }

        @JvmStatic
        fun keyFor(prefix: String, id: String?) = "$prefix:$id"
    }
}
