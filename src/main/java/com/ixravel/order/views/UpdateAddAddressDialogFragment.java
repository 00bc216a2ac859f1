/*
 * Supplies this fragment's dialog: onCreateDialog builds a BackPressDialog from the fragment
 * itself, its host activity and the theme the fragment reports.
 */
package com.ixravel.order.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui.listeners.BackPressDialog;

/** The add/update address dialog: Back closes it (BackPressDialog mode 4). */
public class UpdateAddAddressDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BackPressDialog(this, requireActivity(), getTheme(), 4);
    }
}
