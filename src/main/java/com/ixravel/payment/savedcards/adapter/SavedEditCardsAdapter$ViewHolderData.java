/*
 * Abstract row holder for the edit-cards list, with no fields of its own.
 */
package com.ixravel.payment.savedcards.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SavedEditCardsAdapter$ViewHolderData extends RecyclerView.ViewHolder {
    protected SavedEditCardsAdapter$ViewHolderData() {
        super(null);
    }
}
