/*
 * A RecyclerView adapter that lists a menu item's modifier groups. Each row first decides its
 * visibility from the group's visibility config and sets the name. When the row is shown and the
 * minimum is not negative, it adds a selected/maximum counter and a translated select hint. Each
 * bind then gives the row a nested vertical ModifierAdapter for the group, whose listener carries
 * this adapter and the row position. The counter casts callback to MenuCategoryController, so
 * callback must be of that type for any group that shows the counter.
 */
package com.ixravel.menu.adapters;

import common.ModifierListener;

import menu.MenuCategoryController;
import menu.MenuPresenter;

import app.adapters.ModifierAdapter;
import modifiers.ModifierGroupListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixravel.R;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;

import java.util.ArrayList;

import core.AppConfig;
import core.AppManager;
import core.AppSettings;

public final class ComboModifiersGroupListAdapter extends RecyclerView.Adapter {
    public FragmentActivity activity;
    public MenuPresenter callback;
    public ArrayList<ModifierGroup> items;
    public ModifierGroupListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.cell_modifiers_group_layout,

                parent,
                false);
        ComboModifiersGroupListAdapter$ViewHolderData holder = new ComboModifiersGroupListAdapter$ViewHolderData(v);
        ButterKnife.bind(holder, v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        ComboModifiersGroupListAdapter$ViewHolderData holderData = (ComboModifiersGroupListAdapter$ViewHolderData) holder;

        ModifierGroup modifierGroup = items.get(position);

        //Visibility check
        boolean show = false;
        // A null config shows the group, and so does a config whose initial value is null. Only
        // the value hidden, in any case, hides the group; any other value shows it.
        VisibilityConfig visibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();

        if (visibilityConfig != null) {
            if (visibilityConfig.getInitialValue() == null) {
                show = true;
                holderData.name.setVisibility(View.VISIBLE);
                holderData.recyclerView.setVisibility(View.VISIBLE);
            } else {
                if (visibilityConfig.getInitialValue() == null
                        || visibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                    show = false;
                    holderData.name.setVisibility(View.GONE);
                    holderData.recyclerView.setVisibility(View.GONE);
                    // The free label is hidden only on this path, and the shown paths leave its
                    // visibility as it was.
                    holderData.free.setVisibility(View.GONE);
                } else {
                    show = true;
                    holderData.name.setVisibility(View.VISIBLE);
                    holderData.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            show = true;
            holderData.name.setVisibility(View.VISIBLE);
            holderData.recyclerView.setVisibility(View.VISIBLE);
        }

        //Set the group name
        holderData.name.setText(modifierGroup.getAttributes().getName());


        if (show) {
            holderData.name.setText(modifierGroup.getAttributes().getName());

            //Determine if current group should do counts

            int min = modifierGroup.getAttributes().getMinimum();
            int max = modifierGroup.getAttributes().getMaximum();

            // Counter and hint appear only for a minimum of 0 or more. A negative minimum hides
            // both.
            if (min >= 0) {


                //Set Min/ Max

                if (AppSettings.getInstance().isRtl()){
                    // RTL layouts use a backslash separator, escaped in the literal, so the
                    // counter reads x\y. In both directions the numbers go through localizeNumber,
                    // so 2 selected of a maximum of 3 reads 2/3 in LTR.
                    holderData.minimumMaximum.setText("(x)\\(y)".replace("(x)", AppConfig.localizeNumber(String.valueOf(((MenuCategoryController) callback).countSelected(modifierGroup)))).replace("(y)", AppConfig.localizeNumber(String.valueOf(max))));

                }else{
                    holderData.minimumMaximum.setText("(x)/(y)".replace("(x)", AppConfig.localizeNumber(String.valueOf(((MenuCategoryController) callback).countSelected(modifierGroup)))).replace("(y)", AppConfig.localizeNumber(String.valueOf(max))));
                }

                // The counter is made visible again because a recycled row may have hidden it.
                holderData.minimumMaximum.setVisibility(View.VISIBLE);


                //Set the read text showing the select options selection
                if (max == min) {
                    //only allow the min if max and min are the same

                    String text = AppManager.getInstance().getTranslations("select_atleast", "(Select (x))").replace("(x)", AppConfig.localizeNumber(String.valueOf(max)));

                    // When min equals max the hint names the exact count. For example, min = max =
                    // 2 gives the select_atleast translation, or (Select 2) from the default, with
                    // (x) replaced by the localized maximum.
                    holderData.select.setText(text);
                    holderData.select.setVisibility(View.VISIBLE);
                } else {
                    // When the bounds differ, a positive max gives an up-to hint, so min 0 and max
                    // 3 gives (Select up to 3). A max of 0 or less hides the hint.
                    if (max > 0) {
                        String text = AppManager.getInstance().getTranslations("select_up_to_x", "(Select up to (x))").replace("(x)", AppConfig.localizeNumber(String.valueOf(max)));
                        holderData.select.setText(text);
                        holderData.select.setVisibility(View.VISIBLE);

                    } else {
                        holderData.select.setVisibility(View.GONE);
                    }
                }
            } else {
                // A negative minimum hides both the counter and the hint even though the row is
                // shown.
                holderData.minimumMaximum.setVisibility(View.GONE);
                holderData.select.setVisibility(View.GONE);
            }
        } else {
            //Hide visibility
            holderData.minimumMaximum.setVisibility(View.GONE);
            // Hidden rows also clear the counter and hint that a recycled holder may still show.
            holderData.select.setVisibility(View.GONE);
        }

        // A new layout manager and a new adapter are created on every bind, so the nested list is
        // rebuilt each time a row is bound or recycled.
        holderData.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        ModifierAdapter Modifierdapter = new ModifierAdapter(activity, callback, modifierGroup);
        // The nested adapter's listener carries this adapter and the row position.
        Modifierdapter.listener = new ModifierListener(this, position, 1);
        holderData.recyclerView.setAdapter(Modifierdapter);
    }

    @Override
    public int getItemCount() {
        // Reads the public items list, which must be set before the RecyclerView asks for a count.
        return items.size();
    }

}
