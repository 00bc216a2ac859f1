/*
 * Shows a delete-account confirmation. onCreateView inflates the layout, fills the title, message
 * and buttons from translations with English fallbacks, and wires delete to
 * DeleteAccountClickListener mode 0 and cancel to mode 1. onStart then makes the window full
 * width, content height and transparent. dismissCallback must be set before the dialog is shown,
 * because cancelling and dismissing both dereference it.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.ixravel.R;

import handlers.ActionHandler;

import core.AppManager;

import helpers.AppHelpers;

public class DeleteAccountDialog extends DialogFragment {
    /**
     * Set by ClickDispatcher mode 0. DeleteAccountClickListener reads its target to reach the
     * edit-profile activity.
     */
    public ActionHandler dismissCallback;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // getClass here only throws if dismissCallback is null.
        this.dismissCallback.getClass();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The title feature has to be dropped before the dialog gets its content view, which
        // DialogFragment sets after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = layoutInflater.inflate(R.layout.dialog_delete_account, viewGroup, false);
        MaterialButton deleteButton = root.findViewById(R.id.delete);
        MaterialButton cancelButton = root.findViewById(R.id.cancel);
        TextView messageView = root.findViewById(R.id.dialog_message);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(AppManager.getInstance().getTranslations("delete_account_ask", "Delete account?"));
        messageView.setText(AppManager.getInstance().getTranslations("delete_account_cannot_undone", "Are you sure you want to delete your account? This cannot be undone."));
        // Button labels are upper-cased whatever text the translation returns.
        deleteButton.setText(AppManager.getInstance().getTranslations("delete", "DELETE").toUpperCase());
        cancelButton.setText(AppManager.getInstance().getTranslations("cancel", "CANCEL").toUpperCase());
        deleteButton.setOnClickListener(new DeleteAccountClickListener(this, 0));
        cancelButton.setOnClickListener(new DeleteAccountClickListener(this, 1));
        return root;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        this.dismissCallback.getClass();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            AppHelpers.setWindowLayout(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // ADJUST_PAN moves the window so a focused field stays visible, instead of resizing
            // the window.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // The TypedValue is never resolved, so data stays 0 and the status bar colour set
            // below is transparent. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what setStatusBarColor needs in
            // order to take effect.
            TypedValue typedValue = new TypedValue();
            AppHelpers.addWindowFlags(dialog, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS).setStatusBarColor(typedValue.data);
        }
    }
}
