package com.ixravel.menu.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.ixravel.R;

public class ComboItemListAdapter$ViewHolderData_ViewBinding implements Unbinder {
    /**
     * Assigns all four holder fields from source using main_card, image_modifier_item,
     * meal_size_label and check_selected. The inflated cell layout must define each id with the
     * view class given here.
     */
    public ComboItemListAdapter$ViewHolderData_ViewBinding(ComboItemListAdapter$ViewHolderData ComboItemListAdapter_ViewHoleerdata, View source) {
        ComboItemListAdapter_ViewHoleerdata.mainCard = C0.c_2.c(source, R.id.main_card, "field 'mainCard'", CardView.class);
        ComboItemListAdapter_ViewHoleerdata.imageModifierItem = C0.c_2.a(C0.c_2.b(source, R.id.image_modifier_item, "field 'imageModifierItem'"), R.id.image_modifier_item, "field 'imageModifierItem'", ImageView.class);
        ComboItemListAdapter_ViewHoleerdata.mealSizeLabel = C0.c_2.a(C0.c_2.b(source, R.id.meal_size_label, "field 'mealSizeLabel'"), R.id.meal_size_label, "field 'mealSizeLabel'", TextView.class);
        ComboItemListAdapter_ViewHoleerdata.checkSelected = C0.c_2.a(C0.c_2.b(source, R.id.check_selected, "field 'checkSelected'"), R.id.check_selected, "field 'checkSelected'", ImageView.class);
    }
}
