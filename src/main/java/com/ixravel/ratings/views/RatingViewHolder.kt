/*
 * Shows a row's name and stars and records rated rows in ratingStates, keyed by adapter position.
 * The fields start null and are set from outside. While presenter or ratingStates is null, star
 * changes are not recorded. setupViews must run for changes to be tracked at all.
 */
package com.ixravel.ratings.views

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ratings.RatingsPresenter
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.Rating
import sizing.SizeListener

/** A row of the ratings list: the name of what is rated and its stars; rated rows go into the shared [ratingStates]. */
class RatingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var ratingStates: HashMap<Int, Rating>? = null
    var activity: FragmentActivity? = null
    var presenter: RatingsPresenter? = null
    var listener: SizeListener? = null
    private val name: TextView = view.findViewById(R.id.name)
    private val stars: RatingBar = view.findViewById(R.id.rating_bar)

    fun setupViews() {
        stars.setOnRatingBarChangeListener { _, value, _ ->
            val rating = presenter?.ratings?.getOrNull(adapterPosition) ?: return@setOnRatingBarChangeListener
            // A rating above zero stores the presenter's rating for this position. Zero removes
            // it.
            if (value > 0) ratingStates?.put(adapterPosition, rating) else ratingStates?.remove(adapterPosition)
        }
    }

    fun setupFonts() {
        name.typeface = typefaces.FontFactory.TITLE.regular
    }

    fun bind(rating: Rating) {
        name.text = rating.attributes.name
        // Only a position already in ratingStates keeps its stars. Any other row is reset to zero,
        // so a recycled view does not show another row's stars.
        stars.rating = if (ratingStates?.containsKey(adapterPosition) == true) stars.rating else 0f
    }
}
