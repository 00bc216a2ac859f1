/*
 * Lets one Dialog subclass serve many dialog fragments by routing the back key through a mode
 * chosen at construction. The fragment passed in must be of the class that mode expects, because
 * onBackPressed casts it and a mismatch throws ClassCastException only when back is pressed. Most
 * modes hand the back press to the fragment's onDismiss. Modes 0 and 6 only read the dialog, and
 * mode 5 falls through to Dialog's own back handling.
 */
package app.ui.listeners;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ixravel.account.views.AccountDialogFragment;
import com.ixravel.auth.views.ForgotPasswordDialogFragment;
import com.ixravel.order.views.BookmarkAddressDialogFragment;
import com.ixravel.order.views.DineInTableNumberDialogFragment;
import com.ixravel.order.views.UpdateAddAddressDialogFragment;
import com.ixravel.subscription.premade.views.SetDialogFragment;
import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment;
import com.ixravel.subscription.subhome.views.NutritionFactsDialogFragment;
import com.ixravel.verification.views.CodeDialogFragment;
import com.ixravel.verification.views.VerifyCodeDialogFragment;

import events.CancelListener;

public final class BackPressDialog extends Dialog {

    /**
     * Picks the branch in onBackPressed. The value 10, and any value outside 0 to 9, reaches the
     * VerifyCodeDialogFragment branch.
     */
    public final int mode;
    public final DialogFragment fragment;

    public BackPressDialog(DialogFragment dialogFragment, FragmentActivity fragmentActivity, int themeResId, int mode) {
        // themeResId is passed to Dialog as the theme of its window.
        super(fragmentActivity, themeResId);
        this.mode = mode;
        this.fragment = dialogFragment;
    }

    @Override
    public final void onBackPressed() {
        DialogFragment dialogFragment = this.fragment;
        switch (this.mode) {
            case 0:
                AccountDialogFragment accountDialogFragment = (AccountDialogFragment) dialogFragment;
                // getDialog's result is discarded and super.onBackPressed is not called, so back
                // leaves this dialog open.
                accountDialogFragment.getDialog();
                return;
            case 1:
                ForgotPasswordDialogFragment forgotPasswordDialogFragment = (ForgotPasswordDialogFragment) dialogFragment;
                // The back press goes to the fragment's onDismiss with its own dialog instead of
                // Dialog's cancel, so the fragment's dismiss handling runs and onCancel is not
                // triggered.
                forgotPasswordDialogFragment.onDismiss(forgotPasswordDialogFragment.getDialog());
                return;
            case 2:
                BookmarkAddressDialogFragment bookmarkAddressDialogFragment = (BookmarkAddressDialogFragment) dialogFragment;
                bookmarkAddressDialogFragment.onDismiss(bookmarkAddressDialogFragment.getDialog());
                return;
            case 3:
                DineInTableNumberDialogFragment dineInTableNumberDialogFragment = (DineInTableNumberDialogFragment) dialogFragment;
                dineInTableNumberDialogFragment.onDismiss(dineInTableNumberDialogFragment.getDialog());
                return;
            case 4:
                UpdateAddAddressDialogFragment updateAddAddressDialogFragment = (UpdateAddAddressDialogFragment) dialogFragment;
                updateAddAddressDialogFragment.onDismiss(updateAddAddressDialogFragment.getDialog());
                return;
            case 5:
                ((CancelListener) dialogFragment).getClass();
                super.onBackPressed();
                return;
            case 6:
                SetDialogFragment setDialogFragment = (SetDialogFragment) dialogFragment;
                // As with mode 0, back does nothing visible here.
                setDialogFragment.getDialog();
                return;
            case 7:
                FilterOptionsDialogFragment filterOptionsDialogFragment = (FilterOptionsDialogFragment) dialogFragment;
                filterOptionsDialogFragment.onDismiss(filterOptionsDialogFragment.getDialog());
                return;
            case 8:
                NutritionFactsDialogFragment nutritionFactsDialogFragment = (NutritionFactsDialogFragment) dialogFragment;
                nutritionFactsDialogFragment.onDismiss(nutritionFactsDialogFragment.getDialog());
                return;
            case 9:
                CodeDialogFragment codeDialogFragment = (CodeDialogFragment) dialogFragment;
                codeDialogFragment.onDismiss(codeDialogFragment.getDialog());
                return;
            default:
                // Every unmatched mode lands here, so with any such mode the fragment must be a
                // VerifyCodeDialogFragment or back will throw.
                VerifyCodeDialogFragment verifyCodeDialogFragment = (VerifyCodeDialogFragment) dialogFragment;
                verifyCodeDialogFragment.onDismiss(verifyCodeDialogFragment.getDialog());
                return;
        }
    }
}
