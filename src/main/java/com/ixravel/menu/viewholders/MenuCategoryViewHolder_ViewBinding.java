/*
 * Fills the five view fields of a MenuCategoryViewHolder from its item view by id, throwing
 * through ButterKnife's required-view lookups if any view is missing. The indicator needs no cast
 * because its field is a plain View.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;

import butterknife.internal.Utils;

public class MenuCategoryViewHolder_ViewBinding implements Unbinder {
    public MenuCategoryViewHolder_ViewBinding(MenuCategoryViewHolder menuCategoryViewHolder, View view) {
        menuCategoryViewHolder.container = (ConstraintLayout) Utils.findRequiredViewAsType(view, 2131362329, "field 'container'", ConstraintLayout.class);
        menuCategoryViewHolder.image = (ImageView) Utils.castView(Utils.findRequiredView(view, 2131362773, "field 'image'"), 2131362773, "field 'image'", ImageView.class);
        menuCategoryViewHolder.shimmer = (ShimmerFrameLayout) Utils.castView(Utils.findRequiredView(view, 2131363660, "field 'shimmer'"), 2131363660, "field 'shimmer'", ShimmerFrameLayout.class);
        menuCategoryViewHolder.name = (TextView) Utils.castView(Utils.findRequiredView(view, 2131363141, "field 'name'"), 2131363141, "field 'name'", TextView.class);
        menuCategoryViewHolder.indicator = Utils.findRequiredView(view, 2131362803, "field 'indicator'");
    }

    /**
     * Empty, so the view references stay in place after unbinding.
     */
    @Override
    public void unbind() {
    }
}
