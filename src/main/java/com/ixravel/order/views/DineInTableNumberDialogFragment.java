/*
 * Builds the table number dialog in code: a number-only field and a confirm button stacked in a
 * vertical layout inside a BackPressDialog. Confirm stores the typed text, tells the parent
 * order-type fragment whether a number was entered, and closes the dialog.
 */
package com.ixravel.order.views;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui.listeners.BackPressDialog;
import core.AppManager;

/**
 * The dine-in table number dialog of the order-type screen: the number confirmed is kept for the order and the
 * screen's pickup goes on as dine-in. Back closes it (BackPressDialog mode 3).
 */
public class DineInTableNumberDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BackPressDialog dialog = new BackPressDialog(this, requireActivity(), getTheme(), 3);
        EditText number = new EditText(requireContext());
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        number.setHint(AppManager.getInstance().getTranslations("table_number", "Table Number"));
        Button confirm = new Button(requireContext());
        confirm.setText(AppManager.getInstance().getTranslations("confirm_caps", "CONFIRM"));
        confirm.setOnClickListener(view -> {
            // The text is stored even when empty, and an empty field then marks dine-in
            // unavailable since its length is 0; requireParentFragment throws unless the dialog
            // was shown from a fragment's child manager, and the cast needs that fragment to be an
            // OrderTypeFragment.
            AppManager.getInstance().setDineInTableNumber(number.getText().toString());
            ((OrderTypeFragment) requireParentFragment()).setDineInAvailable(number.length() > 0);
            dismiss();
        });
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(number);
        content.addView(confirm);
        dialog.setContentView(content);
        return dialog;
    }
}
