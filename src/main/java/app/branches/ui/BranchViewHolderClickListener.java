/*
 * Handles a tap on a branch row, using the holder's current adapter position to pick the store. In
 * mode 0 it asks the presenter's view to select the row at that position. Any other mode records
 * the store at that position as the presenter's selected store and asks the view to show its
 * details.
 */
package app.branches.ui;

import android.view.View;

import com.ixravel.branches.BranchViewHolder;
import com.ixravel.branches.BranchesPresenter;
import com.ixravel.solosdk.api.models.objects.Store;

public final class BranchViewHolderClickListener implements View.OnClickListener {
    public final int mode;
    public final BranchViewHolder holder;

    public BranchViewHolderClickListener(BranchViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                BranchesPresenter presenter = this.holder.presenter;
                // The position is read at tap time, so it follows the row's current place in the
                // list rather than the place it had when it was bound.
                int adapterPosition = this.holder.getAdapterPosition();
                presenter.view.selectStore(adapterPosition, false);
                break;
            }
            default: {
                BranchesPresenter presenter = this.holder.presenter;
                int adapterPosition = this.holder.getAdapterPosition();
                // The store is both saved as selectedStore and passed to showStoreDetails, so the
                // presenter and the view refer to the same object.
                Store store = presenter.selectedStore = presenter.stores.get(adapterPosition);
                presenter.view.showStoreDetails(store);
                break;
            }
        }
    }

}
