package conceptlist

import com.ixravel.solosdk.api.models.objects.Concept

/** The brand's concepts as a list shows them; a pick goes to [listener] (ClickDispatcher 16). */
class ConceptAdapter(@JvmField val concepts: List<Concept>, @JvmField val listener: Listener) {
    fun interface Listener {
        /** [changed]: the picked concept is not the current one. */
        fun onConceptSelected(position: Int, changed: Boolean)
    }
}
