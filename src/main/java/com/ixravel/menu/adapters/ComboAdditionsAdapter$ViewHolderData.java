/*
 * An abstract RecyclerView holder base that only wraps its item view and adds no fields or
 * behaviour.
 */
package com.ixravel.menu.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ComboAdditionsAdapter$ViewHolderData extends RecyclerView.ViewHolder {
    protected ComboAdditionsAdapter$ViewHolderData(View itemView) {
        super(itemView);
    }
}
