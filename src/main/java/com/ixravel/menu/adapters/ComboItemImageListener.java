/*
 * A Glide request listener that ComboItemListAdapter attaches to each item image load. It keeps
 * the bound holder and makes that holder's image view visible when the load ends, whether it
 * succeeds or fails.
 */
package com.ixravel.menu.adapters;

import android.view.View;

import com.bumptech.glide.load.DataSource;

import com.ixravel.R;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

/** Shows the item image once loading ends, falling back to the placeholder image on failure. */
public final class ComboItemImageListener implements RequestListener {

    /**
     * The holder whose image view this listener updates; it is fixed at construction.
     */
    public final ComboItemListAdapter$ViewHolderData holder;

    public ComboItemImageListener(ComboItemListAdapter$ViewHolderData holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.imageModifierItem.setVisibility(View.VISIBLE);
        holder.imageModifierItem.setImageResource(R.drawable.no_image);
        // Returning false leaves Glide to notify the target of the failure as usual.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        holder.imageModifierItem.setVisibility(View.VISIBLE);
        // Returning false lets Glide put the loaded resource into the target itself, so this
        // method only restores visibility.
        return false;
    }
}
