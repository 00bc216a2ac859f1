package app.resolver

import com.ixravel.solosdk.api.models.objects.ModifierItem

/** Hears which size a combo's size list picked. */
fun interface ResolverWrapper {
    fun resolve(size: ModifierItem)
}
