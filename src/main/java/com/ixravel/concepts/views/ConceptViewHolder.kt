/*
 * Shows one concept as a row whose itemView is a TextView. bind writes the concept's key, makes
 * the row bold when it is selected and sets a new ClickDispatcher built from this holder each
 * time. setupFonts puts the default typeface back.
 */
package com.ixravel.concepts.views

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.concepts.ConceptsPresenter
import app.ui.listeners.ClickDispatcher
import com.ixravel.solosdk.api.models.objects.Concept
import conceptlist.ConceptAdapter

/** A concept to pick (ClickDispatcher kind 16 through [adapter]); the chosen one shows in bold. */
class ConceptViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var activity: ConceptsActivity? = null
    var presenter: ConceptsPresenter? = null
    @JvmField
    var adapter: ConceptAdapter? = null

    fun setupFonts() {
        (itemView as TextView).typeface = Typeface.DEFAULT
    }

    fun bind(concept: Concept, selected: Boolean) {
        (itemView as TextView).text = concept.key
        (itemView as TextView).setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        itemView.setOnClickListener(ClickDispatcher(this, 16))
    }
}
