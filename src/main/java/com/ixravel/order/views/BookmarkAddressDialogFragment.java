/*
 * Supplies a BackPressDialog as the fragment's dialog, built from the fragment, its activity and
 * the current theme.
 */
package com.ixravel.order.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui.listeners.BackPressDialog;

/** The bookmark-address dialog: Back closes it (BackPressDialog mode 2). */
public class BookmarkAddressDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BackPressDialog(this, requireActivity(), getTheme(), 2);
    }
}
