/*
 * Click handler for the branches screen: in mode 0 it closes the activity, and in any other mode
 * it asks the activity to request the location again.
 */
package app.branches.ui;

import android.view.View;

import com.ixravel.branches.BranchesActivity;

public final class BranchesActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final BranchesActivity activity;

    public BranchesActivityClickListener(BranchesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                this.activity.finish();
                break;
            }
            default: {
                this.activity.requestLocation();
                break;
            }
        }
    }

}
