// Stands in for androidx.navigation's NavArgsLazy internals (obfuscated g_2): the fromBundle signature [a] and the
// cache of fromBundle methods by navigation-arguments class [b].
package androidx.navigation

import android.os.Bundle
import java.lang.reflect.Method
import kotlin.reflect.KClass

object g_2 {
    @JvmField
    val a = arrayOf<Class<*>>(Bundle::class.java)

    @JvmField
    val b = HashMap<KClass<*>, Method>()
}
