/*
 * Holds the views of one saved-card row (brand icon, card number, selection tick, clickable row
 * layout and delete button), which the matching ViewBinding class fills in.
 */
package com.ixravel.payment.savedcards.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

public class SavedCardsAdapter$ViewHolderData extends RecyclerView.ViewHolder {

    @BindView(2131362875)
    ImageView ivCard;

    @BindView(2131364006)
    TextView number;

    @BindView(2131362890)
    ImageView ivSelected;

    @BindView(2131362989)
    ConstraintLayout main;

    @BindView(2131362093)
    ImageView btnDelete;

    /**
     * The bound fields stay null until ButterKnife.bind runs, which
     * SavedCardsAdapter.onCreateViewHolder does right after constructing.
     */
    public SavedCardsAdapter$ViewHolderData(View v) {
        super(v);
    }
}
