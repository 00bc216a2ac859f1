package com.ixravel.verification.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui.listeners.BackPressDialog;

/** The code dialog: Back closes it (BackPressDialog mode 9). */
public class CodeDialogFragment extends DialogFragment {
    /** True while the code is being checked: the close button does nothing then (ActionClickListener). */
    public boolean checking;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BackPressDialog(this, requireActivity(), getTheme(), 9);
    }
}
