/*
 * Draws one modifier group row of an item's details. Its owner sets activity, presenter and
 * actions after construction and before bind, because bind hands them to a new adapter and
 * listener.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.R;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;

import app.adapters.ModifierAdapter;
import app.menu.actions.ModifierActions;
import common.ModifierListener;
import core.AppManager;
import menu.MenuPresenter;

/** A modifier group of an item's details: its name, "free" while its free picks last, and its modifier rows. */
public class ModifierGroupViewHolder extends RecyclerView.ViewHolder {
    public FragmentActivity activity;
    public MenuPresenter presenter;
    public ModifierActions actions;
    private final TextView name;
    private final TextView free;
    private final RecyclerView list;

    public ModifierGroupViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        free = itemView.findViewById(R.id.free);
        list = itemView.findViewById(R.id.recycler_view);
        // Set once here, so each bind only has to swap the adapter.
        list.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    /** [paid]: the group has no free picks left, so its prices count. */
    public void bind(int position, ModifierGroup group, boolean paid) {
        name.setText(group.getAttributes().getName());
        free.setText(AppManager.getInstance().getTranslations("free_caps", "FREE"));
        // paid hides the mark; ModifierGroupsListener sets it once picks pass the free count, e.g.
        // 3 picked with 2 free.
        free.setVisibility(paid ? View.GONE : View.VISIBLE);
        // A new adapter on each bind keeps a recycled row from showing the previous group's
        // modifiers; the listener gets the owner's actions and this row's position.
        ModifierAdapter items = new ModifierAdapter(activity, presenter, group);
        items.listener = new ModifierListener(actions, position, 2);
        list.setAdapter(items);
    }
}
