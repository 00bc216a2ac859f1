/*
 * Binds a Places autocomplete prediction to a row whose item view must itself be a TextView: it
 * shows the prediction's full text, in bold for the selected row.
 */
package com.ixravel.addresses.viewholders

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.addresses.AddressPresenterBase
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.ixravel.addresses.views.AddressesActivity

/** A place the address search suggests; the one picked shows in bold. */
class PlaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Both fields are lateinit and are set by whoever creates the holder; reading either before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var activity: AddressesActivity
    lateinit var presenter: AddressPresenterBase

    fun setupFonts() {
        (itemView as TextView).typeface = Typeface.DEFAULT
    }

    /**
     * Passing null to getFullText returns the text with no style spans.
     */
    fun bind(position: Int, prediction: AutocompletePrediction, selected: Boolean) {
        (itemView as TextView).text = prediction.getFullText(null)
        (itemView as TextView).setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }
}
