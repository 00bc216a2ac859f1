/*
 * Hands this dialog fragment a BackPressDialog, built on its host activity and its own theme, as
 * its dialog.
 */
package com.ixravel.account.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui.listeners.BackPressDialog;

/** The account dialog: Back leaves it open (BackPressDialog mode 0). */
public class AccountDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException when the fragment has no host activity.
        return new BackPressDialog(this, requireActivity(), getTheme(), 0);
    }
}
