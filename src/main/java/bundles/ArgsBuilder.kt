package bundles

import android.os.Bundle

/** Navigation arguments. */
object ArgsBuilder {
    /** Two boolean arguments: [firstKey] = [first], [secondKey] = [second]. */
    @JvmStatic
    fun create(firstKey: String, secondKey: String, first: Boolean, second: Boolean): Bundle =
        Bundle().apply {
            putBoolean(firstKey, first)
            putBoolean(secondKey, second)
        }
}
