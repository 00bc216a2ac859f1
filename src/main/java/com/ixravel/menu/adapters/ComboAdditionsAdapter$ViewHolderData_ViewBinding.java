/*
 * Implements Butter Knife's Unbinder for the combo-additions holder. Its constructor needs a main
 * container view in the item layout, and unbinding does nothing.
 */
package com.ixravel.menu.adapters;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixravel.R;

public class ComboAdditionsAdapter$ViewHolderData_ViewBinding implements Unbinder {
    public ComboAdditionsAdapter$ViewHolderData_ViewBinding(ComboAdditionsAdapter$ViewHolderData ComboAdditionsAdapter_ViewHoleerdata, View source) {
        // Butter Knife's findRequiredViewAsType throws if the id is absent or the view is not a
        // ConstraintLayout, so a layout without this container fails here.
        ConstraintLayout container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", ConstraintLayout.class);
        // The holder declares no fields, so binding cannot complete.
        throw null;
    }

    /**
     * Nothing was assigned to the holder, so there is nothing to clear.
     */
    @Override
    public void unbind() {
    }
}
