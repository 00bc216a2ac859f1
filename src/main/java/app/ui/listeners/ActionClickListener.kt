/*
 * Routes a click to one of many targets chosen by mode, casting target to the type that mode
 * expects; a target of any other type throws ClassCastException. Most modes forward to a single
 * call, such as back navigation, showing or dismissing a dialog, or an end-icon delegate's
 * handler. A few carry their own logic: clearing a field, toggling password masking, submitting
 * non-blank search text, and applying a digital coupon, which first asks for confirmation when a
 * discount is already applied. Any mode above 23 is treated as the code dialog.
 */
package app.ui.listeners

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.combo.menu.BottomSheetFragment
import app.ui.actions.DiscountPromptListener
import android.app.ProgressDialog
import com.google.android.material.datepicker.l_2
import com.ixravel.account.views.ChangePasswordActivity
import com.ixravel.account.views.EditProfileActivity
import com.ixravel.auth.views.AuthFragment
import com.ixravel.base.BaseActivity
import com.ixravel.browser.CmsPageActivity
import com.ixravel.browser.PDFViewActivity
import com.ixravel.country.CountriesFragment
import com.ixravel.digitalcoupons.views.DigitalCouponFragment
import com.ixravel.loyalty.LearnPointsDialog
import com.ixravel.loyalty.LoyaltyActivity
import com.ixravel.mukafaa_otp.MukafaaOTPActivity
import com.ixravel.popup.PopupFragment
import com.ixravel.subscription.subhome.views.NutritionFactsDialogFragment
import com.ixravel.verification.views.CodeDialogFragment
import company.tap.gosellapi.internal.activities.AsynchronousPaymentActivity
import company.tap.gosellapi.internal.viewholders.GooglePaymentViewHolder
import search.SearchInputHolder
import forms.ClearTextEndIconDelegate
import forms.DropdownMenuEndIconDelegate
import forms.PasswordToggleEndIconDelegate
import events.CancelListener
import core.AppManager
import app.loyalty.LoyaltyDialogFragment

class ActionClickListener(val target: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Mode and target must agree: for example, mode 2 with a DatePickerDialog shows it, while
        // mode 2 with any other object fails the cast before anything runs.
        when (mode) {
            0 -> (target as ChangePasswordActivity).onBackPressed()
            1 -> (target as EditProfileActivity).onBackPressed()
            2 -> (target as DatePickerDialog).show()
            3 -> (target as MukafaaOTPActivity).onBackPressed()
            4 -> (target as ClearTextEndIconDelegate).also {
                val editText = it.editText
                // With no edit text attached, the click does nothing; otherwise the text is
                // cleared and the delegate refreshes its state to match the empty field.
                if (editText == null) Unit
                else {
                    editText.text?.clear()
                    it.refreshState()
                }
            }
            5 -> (target as DropdownMenuEndIconDelegate).onIconClicked()
            6 -> (target as PasswordToggleEndIconDelegate).also {
                val textView = it.editText
                if (textView != null) {
                    // The cursor position is saved before the swap and put back afterwards, so the
                    // caret stays where the user left it.
                    val selectionEnd = textView.selectionEnd
                    // Toggles masking: a masked field becomes plain by setting a null method, and
                    // any other field becomes masked.
                    it.editText.transformationMethod = if (it.editText.transformationMethod is PasswordTransformationMethod) null
                    else PasswordTransformationMethod.getInstance()
                    // selectionEnd is negative when there is no selection, and then no cursor
                    // position is restored.
                    if (selectionEnd >= 0) it.editText.setSelection(selectionEnd)
                    it.refreshState()
                }
            }
            7 -> (target as AuthFragment).also {
                // isCheckout is set to false before dispatchToActivities runs.
                it.isCheckout = false
                it.dispatchToActivities()
            }
            8 -> (target as AlertDialog).dismiss()
            9 -> (target as CmsPageActivity).onBackPressedDispatcher.onBackPressed()
            10 -> (target as PDFViewActivity).onBackPressed()
            11 -> (target as BottomSheetFragment).onCloseClicked()
            12 -> (target as ProgressDialog).cancel()
            13 -> {
                (target as l_2).q2()
                throw NullPointerException()
            }
            14 -> CountriesFragment.onViewClicked(target as CountriesFragment, view)
            15 -> PopupFragment.onViewClicked(target as PopupFragment, view)
            16 -> AsynchronousPaymentActivity.I1(target as AsynchronousPaymentActivity, view)
            17 -> GooglePaymentViewHolder.p(target as GooglePaymentViewHolder, view)
            18 -> (target as SearchInputHolder).also {
                // Whitespace-only input is ignored, but the untrimmed text is what gets submitted:
                // for example, "   " is dropped, while " tea " is sent as " tea ".
                if (!it.inputField.text.toString().trim().isEmpty()) it.listener.onSubmit(null, it.inputField.text.toString())
            }

            19 -> (target as CancelListener).onCancel()

            20 -> {
                val fragment = target as DigitalCouponFragment
                // Any exception here, including a failed cast of the host activity to
                // BaseActivity, is caught and printed, so the click ends without effect.
                try {
                    // A fragment with no activity attached leaves this as null, and then nothing
                    // happens.
                    val activity: BaseActivity? = fragment.activity as BaseActivity?
                    if (activity != null) {
                        // only one discount may be applied at a time
                        if (AppManager.getInstance().getAppliedDiscount() != null) {
                            val msg = AppManager.getInstance().getTranslations(
                                "one_discount_only_message",
                                "You can only apply one discount at a time. Currently applied discount will be removed"
                            )
                            val btnMsg = AppManager.getInstance().getTranslations("ok").uppercase()
                            val cancelMsg = AppManager.getInstance().getTranslations("cancel").uppercase()
                            // Confirming goes to DiscountPromptListener mode 2 with the fragment.
                            // Cancelling uses DialogClickListener mode 7, which only dismisses the
                            // dialog.
                            activity.showPromptAlertDialog(
                                "",
                                msg,
                                btnMsg,
                                DiscountPromptListener(
                                    2,
                                    activity,
                                    fragment
                                ),
                                cancelMsg,
                                DialogClickListener(7)
                            )
                        } else {
                            // With no discount applied, coupons load at once behind a loading
                            // dialog.
                            activity.showLoadingDialog()
                            fragment.digitalCouponsPresenter.load()
                        }
                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }

            21 -> (target as NutritionFactsDialogFragment).also { it.onDismiss(it.requireDialog()) }

            22 -> (target as LoyaltyDialogFragment).also {
                // The loyalty dialog is dismissed first, before its action is examined.
                it.dismiss()

                run {
                    it.onAction?.also { action ->
                        val activity = action as LoyaltyActivity
                        // If the activity has a dialog open, it is dismissed and the reference
                        // cleared, so a later click does not dismiss it a second time.
                        val dialogRemoveFromCart = activity.openDialog
                        if (dialogRemoveFromCart != null) {
                            dialogRemoveFromCart.dismiss()
                            activity.openDialog = null
                        }
                    } ?: throw Error("onAction should not be null")
                }
            }

            // Here and in mode 21, onDismiss is called on the fragment with its own dialog instead
            // of calling dismiss().
            23 -> (target as LearnPointsDialog).also { it.onDismiss(it.dialog as DialogInterface) }
            else -> (target as CodeDialogFragment).let {
                // Nothing happens while checking is true.
                if (!it.checking) it.onDismiss(it.requireDialog())
            }
        }
    }
}
