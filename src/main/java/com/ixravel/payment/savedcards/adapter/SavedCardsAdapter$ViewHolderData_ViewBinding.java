/*
 * Looks up each of the five views of a SavedCardsAdapter$ViewHolderData in a row view by id, casts
 * each to its field's type and stores it in the holder.
 */
package com.ixravel.payment.savedcards.adapter;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

public class SavedCardsAdapter$ViewHolderData_ViewBinding implements Unbinder {
    /**
     * ButterKnife.bind finds this class by the holder's class name plus _ViewBinding and calls
     * this constructor once per holder. Every lookup is required: if an id is missing from the
     * layout or the view has another type, Utils throws, and the quoted description names the
     * field in that error.
     */
    public SavedCardsAdapter$ViewHolderData_ViewBinding(SavedCardsAdapter$ViewHolderData savedCardsViewHolder, View view) {
        savedCardsViewHolder.ivCard = (ImageView) Utils.findRequiredViewAsType(view, 2131362875, "field 'ivCard'", ImageView.class);
        // findRequiredView followed by castView does the same as findRequiredViewAsType above,
        // only in two steps.
        savedCardsViewHolder.number = (TextView) Utils.castView(Utils.findRequiredView(view, 2131364006, "field 'number'"), 2131364006, "field 'number'", TextView.class);
        savedCardsViewHolder.ivSelected = (ImageView) Utils.castView(Utils.findRequiredView(view, 2131362890, "field 'ivSelected'"), 2131362890, "field 'ivSelected'", ImageView.class);
        savedCardsViewHolder.main = (ConstraintLayout) Utils.castView(Utils.findRequiredView(view, 2131362989, "field 'main'"), 2131362989, "field 'main'", ConstraintLayout.class);
        savedCardsViewHolder.btnDelete = (ImageView) Utils.castView(Utils.findRequiredView(view, 2131362093, "field 'btnDelete'"), 2131362093, "field 'btnDelete'", ImageView.class);
    }

    /** A row's views live as long as the row: nothing to release. */
    @Override
    public void unbind() {
    }
}
