/*
 * Binds a SavedEditCardsAdapter$ViewHolderData to a row view. It starts with a required lookup of
 * the card image view, which throws if that id is missing or is not an ImageView.
 */
package com.ixravel.payment.savedcards.adapter;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

public class SavedEditCardsAdapter$ViewHolderData_ViewBinding implements Unbinder {
    public SavedEditCardsAdapter$ViewHolderData_ViewBinding(SavedEditCardsAdapter$ViewHolderData savedEditCardsViewHolder, View view) {
        ImageView ivCard = (ImageView) Utils.findRequiredViewAsType(view, 2131362875, "field 'ivCard'", ImageView.class);
        // Always fails after looking up the card image view.
        throw null;
    }

    @Override
    public void unbind() {
    }
}
