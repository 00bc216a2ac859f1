/*
 * Hands this dialog fragment a BackPressDialog, built on its host activity and its own theme, as
 * its dialog.
 */
package com.ixravel.auth.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui.listeners.BackPressDialog;

/** The forgot-password dialog: Back closes it (BackPressDialog mode 1). */
public class ForgotPasswordDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws when the fragment has no host activity.
        return new BackPressDialog(this, requireActivity(), getTheme(), 1);
    }
}
