/*
 * Butter Knife binding for the modifier group holder. The constructor finds the five required
 * views in the row and assigns them to the holder's fields, and unbind leaves them in place.
 */
package com.ixravel.menu.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixravel.R;

public class ComboModifiersGroupListAdapter$ViewHolderData_ViewBinding implements Unbinder {
    public ComboModifiersGroupListAdapter$ViewHolderData_ViewBinding(ComboModifiersGroupListAdapter$ViewHolderData ComboModifiersGroupListAdapter_ViewHoleerdata, View source) {
        // The name view uses the single-call typed lookup, and the rest find then cast with the
        // same effect. A missing id or a wrong view type throws with the quoted field description
        // in the message.
        ComboModifiersGroupListAdapter_ViewHoleerdata.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        ComboModifiersGroupListAdapter_ViewHoleerdata.minimumMaximum = Utils.castView(Utils.findRequiredView(source, R.id.minimum_maximum, "field 'minimumMaximum'"), R.id.minimum_maximum, "field 'minimumMaximum'", TextView.class);
        ComboModifiersGroupListAdapter_ViewHoleerdata.select = Utils.castView(Utils.findRequiredView(source, R.id.select, "field 'select'"), R.id.select, "field 'select'", TextView.class);
        // Must be a RecyclerView, since the adapter sets a layout manager and an adapter on it.
        ComboModifiersGroupListAdapter_ViewHoleerdata.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        ComboModifiersGroupListAdapter_ViewHoleerdata.free = Utils.castView(Utils.findRequiredView(source, R.id.free, "field 'free'"), R.id.free, "field 'free'", TextView.class);
    }

    /**
     * Holder fields are not cleared here.
     */
    @Override
    public void unbind() {
    }
}
