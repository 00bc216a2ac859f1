package com.ixravel.payment.savedcards.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Holds one saved-card row's views. The fields stay null until the matching ViewBinding fills them
 * after construction.
 */
public class SavedCardsAdapter$ViewHolderData extends RecyclerView.ViewHolder {

    @BindView
    ImageView ivCard;

    @BindView
    TextView number;

    @BindView
    ImageView ivSelected;

    @BindView
    ConstraintLayout main;

    @BindView
    ImageView btnDelete;

    public SavedCardsAdapter$ViewHolderData(View v) {
        super(v);
    }
}
