package com.ixravel.menu.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * These fields are assigned only by ComboItemListAdapter$ViewHolderData_ViewBinding and stay null
 * until then.
 */
public class ComboItemListAdapter$ViewHolderData extends RecyclerView.ViewHolder {
    public ComboItemListAdapter$ViewHolderData(View v) {
        super(v);
    }

    @BindView
    CardView mainCard;
    @BindView
    ImageView imageModifierItem;
    @BindView
    TextView mealSizeLabel;
    @BindView
    ImageView checkSelected;

}
