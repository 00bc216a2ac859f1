package com.ixravel.payment.savedcards.adapter;

import viewbinding.ButterKnifeUtils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

public class SavedEditCardsAdapter$ViewHolderData_ViewBinding implements Unbinder {
    public SavedEditCardsAdapter$ViewHolderData_ViewBinding(SavedEditCardsAdapter$ViewHolderData savedEditCardsViewHolder, View view) {
        // This lookup is required, so a row without the id fails before reaching the throw.
        ImageView ivCard = (ImageView) ButterKnifeUtils.findRequiredViewAsType(view, 2131362875, "field 'ivCard'", ImageView.class);
        // Always fails after looking up the card image view.
        throw null;
    }
}
