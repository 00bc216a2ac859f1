package com.ixravel.menu.viewholders;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.ModifierItem;

/** A tap on a size row (kind 0) or its check box (kind 1): either picks the size through the holder's listener. */
public final class SizeItemClickListener implements View.OnClickListener {
    private final SizeViewHolder holder;
    private final ModifierItem size;
    private final int kind;

    public SizeItemClickListener(SizeViewHolder holder, ModifierItem size, int kind) {
        this.holder = holder;
        this.size = size;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (holder.listener != null) {
            holder.listener.onSizeClick(size);
        }
    }
}
