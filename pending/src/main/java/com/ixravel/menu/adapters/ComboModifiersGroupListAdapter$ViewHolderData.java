package com.ixravel.menu.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

public class ComboModifiersGroupListAdapter$ViewHolderData extends RecyclerView.ViewHolder {
    public ComboModifiersGroupListAdapter$ViewHolderData(View v) {
        super(v);
    }

    @BindView
    TextView name;
    @BindView
    TextView minimumMaximum;
    @BindView
    TextView select;
    @BindView
    RecyclerView recyclerView;
    @BindView
    TextView free;

}
