/*
 * Builds the sheet in code: a title, then a name label and a five-star bar for each entry of
 * ratings, then a send button. The bars are made once from ratings in onCreateView, so ratings
 * must be filled before the view is created. Send pairs each rating's id with its bar's stars,
 * hands the map to listener, then dismisses the sheet whether or not a listener is set.
 */
package com.ixravel.ratings.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixravel.solosdk.api.models.objects.Rating
import core.AppManager

/** A sheet that asks the customer to rate their last order: stars for each of [ratings], then send. */
class RatingsBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /** Hears the stars given, by rating id, when the customer sends them. */
    fun interface Listener {
        fun onRated(stars: Map<String, Int>)
    }

    var listener: Listener? = null
    val ratings = ArrayList<Rating>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        layout.addView(TextView(context).apply {
            text = AppManager.getInstance().getTranslations("rate_your_order", "Rate your order")
            textSize = 18f
        })
        // map keeps the order of ratings, so bars[i] belongs to ratings[i], which the send button
        // relies on.
        val bars = ratings.map { rating ->
            layout.addView(TextView(context).apply { text = rating.attributes.name })
            RatingBar(context).apply { numStars = 5; stepSize = 1f }.also { layout.addView(it) }
        }
        layout.addView(Button(context).apply {
            text = AppManager.getInstance().getTranslations("send", "Send")
            setOnClickListener {
                // With stepSize 1 the stars are whole, so toInt loses nothing: 4.0 becomes 4, and
                // an untouched bar sends 0. If two ratings share an id, only the later one's stars
                // are kept.
                listener?.onRated(ratings.indices.associate { ratings[it].id.orEmpty() to bars[it].rating.toInt() })
                dismiss()
            }
        })
        return layout
    }
}
