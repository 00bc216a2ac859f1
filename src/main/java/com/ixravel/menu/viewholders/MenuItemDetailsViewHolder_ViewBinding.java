/*
 * Looks up each view field of the item details card (MenuItemDetailsViewHolder) by id inside the
 * card's view and assigns it to the holder. MenuItemFragment's ButterKnife.bind(holder, card) runs
 * this constructor before setupViews and setupFonts, so the fields they use are set by then.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixravel.R;
import com.nex3z.flowlayout.FlowLayout;

public class MenuItemDetailsViewHolder_ViewBinding implements Unbinder {
    /**
     * Utils.findRequiredViewAsType throws, naming the quoted field, when the id is missing from
     * the card or its view has another type. A layout change that drops or retypes one of these
     * ids therefore fails at bind time rather than at first use.
     */
    public MenuItemDetailsViewHolder_ViewBinding(MenuItemDetailsViewHolder target, View view) {
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        target.sizesRecyclerView = Utils.findRequiredViewAsType(view, R.id.sizesRecyclerView, "field 'sizesRecyclerView'", RecyclerView.class);
        target.sizesContainer = Utils.findRequiredViewAsType(view, R.id.sizesContainer, "field 'sizesContainer'", LinearLayout.class);
        target.ingredientsRecyclerView = Utils.findRequiredViewAsType(view, R.id.ingredientsRecyclerView, "field 'ingredientsRecyclerView'", RecyclerView.class);
        target.ingredientsLabel = Utils.findRequiredViewAsType(view, R.id.ingredientsLabel, "field 'ingredientsLabel'", TextView.class);
        target.allergensContainer = Utils.findRequiredViewAsType(view, R.id.allergensContainer, "field 'allergensContainer'", FlowLayout.class);
        target.calories = Utils.findRequiredViewAsType(view, R.id.calories, "field 'calories'", TextView.class);
        target.description = Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", TextView.class);
        target.modifierGroupsRecyclerView = Utils.findRequiredViewAsType(view, R.id.modifierGroupsRecyclerView, "field 'modifierGroupsRecyclerView'", RecyclerView.class);
        target.card = Utils.findRequiredViewAsType(view, R.id.card, "field 'card'", CardView.class);
        target.shimmer = Utils.findRequiredViewAsType(view, R.id.shimmer, "field 'shimmer'", ShimmerFrameLayout.class);
        // nestedScrollView is the view that ContentRevealRunnable scrolls back to its top once the
        // details are shown.
        target.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
    }
}
