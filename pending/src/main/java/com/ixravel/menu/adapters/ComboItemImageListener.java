package com.ixravel.menu.adapters;

import android.view.View;

import b1.a_2;

import com.ixravel.R;

import e1.B_2;

import u1.d_2;

import v1.f_2;

/** Shows the item image once loading ends, falling back to the placeholder image on failure. */
public final class ComboItemImageListener implements d_2 {

    /**
     * Captured when the listener is built, so a callback updates whichever holder it was created
     * for.
     */
    public final ComboItemListAdapter$ViewHolderData holder;

    public ComboItemImageListener(ComboItemListAdapter$ViewHolderData holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(B_2 e, Object model, f_2 target, boolean isFirstResource) {
        // Visibility is forced back on before the placeholder is shown.
        holder.imageModifierItem.setVisibility(View.VISIBLE);
        holder.imageModifierItem.setImageResource(R.drawable.no_image);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, f_2 target, a_2 dataSource, boolean isFirstResource) {
        // Only visibility changes here; the image itself is left for the target to set.
        holder.imageModifierItem.setVisibility(View.VISIBLE);
        return false;
    }
}
