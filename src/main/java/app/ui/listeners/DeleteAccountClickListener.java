/*
 * Handles the two buttons of DeleteAccountDialog by mode. Mode 0 dismisses the dialog and sends
 * the account-deletion request, and any other value only dismisses. The activity is reached
 * through dismissCallback, so that field must have been set, as ClickDispatcher mode 0 does.
 */
package app.ui.listeners;

import android.view.View;

import api.ApiService;

import app.listeners.UpdateCallback;

import com.ixravel.account.AccountPresenter;
import com.ixravel.account.views.EditProfileActivity;

import java.util.HashMap;

import api.ApiClient;

import network.ApiParams;

public final class DeleteAccountClickListener implements View.OnClickListener {
    public final int mode;
    public final DeleteAccountDialog dialog;

    public DeleteAccountClickListener(DeleteAccountDialog deleteAccountDialog, int mode) {
        this.mode = mode;
        this.dialog = deleteAccountDialog;
    }

    @Override
    public final void onClick(View view) {
        int currentMode = this.mode;
        DeleteAccountDialog deleteAccountDialog = this.dialog;
        switch (currentMode) {
            case 0:
                deleteAccountDialog.dismiss();
                // dismissCallback's target is the ClickDispatcher that opened this dialog, and
                // that dispatcher's target is the EditProfileActivity.
                EditProfileActivity editProfileActivity = (EditProfileActivity) ((ClickDispatcher) deleteAccountDialog.dismissCallback.target).target;
                editProfileActivity.showLoadingDialog();
                AccountPresenter accountData = editProfileActivity.presenter;
                // getClass throws before any request is made if the presenter is null.
                accountData.getClass();
                ApiClient apiClient = ApiClient.getInstance();
                UpdateCallback callback = new UpdateCallback(accountData, 8);
                HashMap params = ApiParams.instance.buildParams();
                // The deleteAccount call is passed to the client with params built by ApiParams,
                // and its result goes to UpdateCallback in mode 8.
                apiClient.enqueue(((ApiService) apiClient.service).deleteAccount(params), callback);
                return;
            default:
                deleteAccountDialog.dismiss();
                // getClass only checks that dismissCallback is not null.
                deleteAccountDialog.dismissCallback.getClass();
                return;
        }
    }
}
