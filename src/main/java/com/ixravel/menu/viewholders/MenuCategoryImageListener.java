package com.ixravel.menu.viewholders;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The end of a row's image load. Mode 1, a category row: its shimmer stops either way. Mode 0, an ingredient
 * row: the image shows when it loaded and is hidden when it failed.
 */
public final class MenuCategoryImageListener implements RequestListener<Drawable> {
    private final Object holder;
    private final int mode;

    public MenuCategoryImageListener(Object holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    private boolean done(boolean loaded) {
        if (mode == 1) {
            ((MenuCategoryViewHolder) holder).shimmer.setVisibility(View.GONE);
        } else {
            ((IngredientViewHolder) holder).image.setVisibility(loaded ? View.VISIBLE : View.GONE);
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return done(false);
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return done(true);
    }
}
