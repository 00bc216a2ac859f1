/*
 * Finds the row's name text and details image by id and stores them in the holder; unbind does
 * nothing.
 */
package com.ixravel.branches;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixravel.R;

/** ButterKnife's binding of BranchViewHolder's views (what its annotation processor would write). */
public class BranchViewHolder_ViewBinding implements Unbinder {
    public BranchViewHolder_ViewBinding(BranchViewHolder holder, View view) {
        // findRequiredViewAsType throws when the view is missing or has another type, and names
        // the field in its message.
        holder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        holder.details = Utils.findRequiredViewAsType(view, R.id.details, "field 'details'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
