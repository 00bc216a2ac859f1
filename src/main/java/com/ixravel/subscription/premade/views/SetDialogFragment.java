package com.ixravel.subscription.premade.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui.listeners.BackPressDialog;

/** The subscription set dialog: Back leaves it open (BackPressDialog mode 6). */
public class SetDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BackPressDialog(this, requireActivity(), getTheme(), 6);
    }
}
