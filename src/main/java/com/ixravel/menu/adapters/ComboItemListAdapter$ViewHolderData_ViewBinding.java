/*
 * Butter Knife binding for the combo item holder. The constructor looks up each of the four
 * required views in the item view and assigns it to the matching holder field.
 */
package com.ixravel.menu.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixravel.R;

public class ComboItemListAdapter$ViewHolderData_ViewBinding implements Unbinder {
    public ComboItemListAdapter$ViewHolderData_ViewBinding(ComboItemListAdapter$ViewHolderData ComboItemListAdapter_ViewHoleerdata, View source) {
        // findRequiredViewAsType does the same lookup then cast as the
        // castView(findRequiredView(...)) form on the next lines. Both throw, with the quoted
        // field description, if the id is missing or the view has another type.
        ComboItemListAdapter_ViewHoleerdata.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
        ComboItemListAdapter_ViewHoleerdata.imageModifierItem = Utils.castView(Utils.findRequiredView(source, R.id.image_modifier_item, "field 'imageModifierItem'"), R.id.image_modifier_item, "field 'imageModifierItem'", ImageView.class);
        ComboItemListAdapter_ViewHoleerdata.mealSizeLabel = Utils.castView(Utils.findRequiredView(source, R.id.meal_size_label, "field 'mealSizeLabel'"), R.id.meal_size_label, "field 'mealSizeLabel'", TextView.class);
        ComboItemListAdapter_ViewHoleerdata.checkSelected = Utils.castView(Utils.findRequiredView(source, R.id.check_selected, "field 'checkSelected'"), R.id.check_selected, "field 'checkSelected'", ImageView.class);
    }

    /**
     * The holder's fields are not cleared here and keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
