/*
 * A view holder for one modifier group row: its name, a selected/maximum counter, a selection
 * hint, a free label and a nested list of the group's modifiers. ButterKnife.bind fills these
 * fields.
 */
package com.ixravel.menu.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixravel.R;

public class ComboModifiersGroupListAdapter$ViewHolderData extends RecyclerView.ViewHolder {
    public ComboModifiersGroupListAdapter$ViewHolderData(View v) {
        super(v);
    }

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.minimum_maximum)
    TextView minimumMaximum;
    @BindView(R.id.select)
    TextView select;
    /**
     * The adapter gives this list a new layout manager and a new ModifierAdapter on every bind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.free)
    TextView free;

}
