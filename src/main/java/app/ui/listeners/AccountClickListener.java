/*
 * Handles two account-screen buttons, chosen by mode: 0 goes back, and any other value shows the
 * loading dialog and then opens EditProfileActivity with the presenter's locations passed as JSON.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.ixravel.account.AccountPresenter;
import com.ixravel.account.views.AccountActivity;
import com.ixravel.account.views.EditProfileActivity;

public final class AccountClickListener implements View.OnClickListener {

    public final int mode;
    public final AccountActivity activity;

    public AccountClickListener(AccountActivity accountActivity, int mode) {
        this.mode = mode;
        this.activity = accountActivity;
    }

    @Override
    public final void onClick(View view) {
        AccountActivity accountActivity = this.activity;
        switch (this.mode) {
            case 0:
                accountActivity.onBackPressed();
                return;
            default:
                // The loading dialog is shown before the new activity starts, and nothing in this
                // listener hides it again.
                accountActivity.showLoadingDialog();
                Intent intent = new Intent(accountActivity, EditProfileActivity.class);
                AccountPresenter accountData = accountActivity.presenter;
                // The locations extra is always set: it is an empty string when locations is null
                // or empty, and otherwise the Gson JSON of the collection.
                String locationsJson = "";
                if (!(accountData.locations == null || accountData.locations.isEmpty())) {
                    locationsJson = new Gson().toJson(accountData.locations);
                }
                intent.putExtra("locations", locationsJson);
                accountActivity.startActivity(intent);
                return;
        }
    }
}
