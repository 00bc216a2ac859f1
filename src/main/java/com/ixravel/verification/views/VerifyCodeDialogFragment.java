package com.ixravel.verification.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui.listeners.BackPressDialog;
import com.ixravel.R;
import helpers.AppHelpers;

/**
 * The verify-code dialog (arguments: customer_id, email, password, phone_number and where the user came from): the
 * code, typed or read from the SMS, goes to the screen that shows the dialog (fragment result "verify_code").
 * Back closes it (BackPressDialog's default mode).
 */
public class VerifyCodeDialogFragment extends DialogFragment {
    private EditText codeInput;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_verify_code, container, false);
        codeInput = root.findViewById(R.id.codeInput);
        TextView verify = root.findViewById(R.id.verifyButton);
        AppHelpers.setTranslatedText("verify", "Verify", verify);
        verify.setOnClickListener(v -> submit());
        return root;
    }

    /** Fills in the code read from the SMS, and sends it. */
    public void setCode(String code) {
        if (codeInput == null || code.isEmpty()) return;
        codeInput.setText(code);
        submit();
    }

    private void submit() {
        Bundle result = new Bundle();
        result.putString("customer_id", requireArguments().getString("customer_id"));
        result.putString("code", codeInput.getText().toString());
        getParentFragmentManager().setFragmentResult("verify_code", result);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BackPressDialog(this, requireActivity(), getTheme(), 10);
    }
}
