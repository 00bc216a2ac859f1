package app.concepts

import com.ixravel.solosdk.api.models.objects.Concept

/** The brand's concepts to pick from (the concepts screen's list). */
class ConceptsPresenter {
    val concepts = ArrayList<Concept>()
}
