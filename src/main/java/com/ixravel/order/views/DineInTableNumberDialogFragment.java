package com.ixravel.order.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui.listeners.BackPressDialog;

/** The dine-in table number dialog: Back closes it (BackPressDialog mode 3). */
public class DineInTableNumberDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BackPressDialog(this, requireActivity(), getTheme(), 3);
    }
}
