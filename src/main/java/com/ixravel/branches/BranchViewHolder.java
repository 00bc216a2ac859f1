package com.ixravel.branches;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.Store;

import app.branches.ui.BranchViewHolderClickListener;
import core.AppSettings;

/** A row of the branch list: the store's name (a tap selects it) and a details button. Bound by ButterKnife. */
public class BranchViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public ImageView details;
    public BranchesPresenter presenter;

    public BranchViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new BranchViewHolderClickListener(this, 0));
    }

    /** Shows store (null: an empty padding row), marked when selected. */
    public void bind(Store store, boolean selected) {
        itemView.setVisibility(store == null ? View.INVISIBLE : View.VISIBLE);
        itemView.setSelected(selected);
        name.setText(store == null ? null : store.getAttributes().getName(AppSettings.getInstance().getLanguage()));
        details.setOnClickListener(new BranchViewHolderClickListener(this, 1));
    }
}
