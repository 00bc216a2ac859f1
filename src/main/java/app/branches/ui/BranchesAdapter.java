/*
 * Adapter that lists the presenter's stores and reads `branches.stores` fresh on every call. If
 * the presenter replaces that list, the next count or bind uses the new one. `selectedPosition`
 * marks at most one highlighted row.
 */
package app.branches.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixravel.branches.BranchViewHolder;
import com.ixravel.branches.BranchesPresenter;
import com.ixravel.solosdk.api.models.objects.Store;

import helpers.AppHelpers;

public final class BranchesAdapter extends RecyclerView.Adapter {
    /**
     * -1 never equals a real row position, so no row starts out selected.
     */
    public int selectedPosition = -1;
    public final BranchesPresenter branches;

    public BranchesAdapter(BranchesPresenter branches) {
        this.branches = branches;
    }

    // Three empty rows follow the stores when there are any.
    @Override
    public final int getItemCount() {
        // With an empty store list the count stays 0, so the padding rows never appear alone. For
        // example, 5 stores give 8 rows.
        int len2 = 0;
        int count = len2;
        if (this.branches.stores.size() > 0) {
            count = this.branches.stores.size() + 3;
        }

        return count;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BranchViewHolder holder = (BranchViewHolder) viewHolder;
        boolean isSelected = position == this.selectedPosition;
        // Rows at or past the store count are padding rows; with 5 stores, positions 5 to 7 bind
        // null and are never shown as selected.
        if (position < this.branches.stores.size()) {
            Store s = this.branches.stores.get(position);
            holder.bind(s, isSelected);
        } else {
            holder.bind(null, false);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // Inflates the row layout, binds its views with ButterKnife, and gives the holder the
        // presenter so its click listeners can reach it.
        BranchViewHolder holder = new BranchViewHolder(view = AppHelpers.inflate(viewGroup, 2131558743, viewGroup, false));
        ButterKnife.bind(holder, view);
        holder.presenter = this.branches;
        return holder;
    }
}
