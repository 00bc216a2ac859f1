/*
 * Handles clicks for many unrelated screens through one listener. The constructor stores a target
 * and an int mode, and onClick switches on the mode, casts the target to the type that mode
 * expects and runs that screen's action, such as navigating, dismissing a dialog, toggling an edit
 * state or paging a calendar. Mode and target must be paired correctly, because a mismatch shows
 * up only as a ClassCastException at click time. Mode 0 passes this dispatcher to the
 * delete-account dialog, which later reads target back through it.
 */
package app.ui.listeners;

import androidx.appcompat.view.ActionMode;

import alerts.AlertButtonController;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.modifiers.ModifierItemStore;

import base.BaseFragment;

import cartoptions.SelectionDialog;
import cartoptions.SelectionSheet;

import com.google.android.material.internal.NavigationMenuItemView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.ixravel.account.views.EditProfileActivity;
import com.ixravel.auth.views.AuthFragment;
import com.ixravel.auth.views.ForgotPasswordActivity;
import com.ixravel.auth.views.RegisterFragment;
import com.ixravel.browser.BrowserActivity;
import com.ixravel.cart.adapters.SelectionAdapter;
import com.ixravel.checkout.CheckoutActivity;
import com.ixravel.concepts.views.ConceptViewHolder;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuFragment;
import com.ixravel.mukafaa_otp.MukafaaOTPActivity;
import com.ixravel.newmenu.viewholder.MenuCouponViewHolder;
import com.ixravel.newmenu.views.SliderFragment;
import com.ixravel.order.views.OrderCompleteActivity;
import com.ixravel.order.views.OrderTypeActivity;
import com.ixravel.payment.savedcards.adapter.SavedCardsAdapter;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.payment.views.PaymentDialogFragment;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Slide;
import com.ixravel.verification.views.CodeActivity;
import com.ixravel.verification.views.PhoneNumberActivity;
import com.ixravel.verification.views.VerifiedActivity;
import com.ixravel.verification.views.VerifyCodeDialogFragment;

import conceptlist.ConceptAdapter;

import handlers.ActionHandler;

import androidx.appcompat.view.menu.MenuItemImpl;

import menu.MenuCategoryController;
import menu.MenuPresenter;

import navigation.SlideNavigator;

import navmenu.NavigationMenuAdapter;

import paymentevents.SavedCardsListener;

import payments.PaymentHolder;
import payments.SavedCardsSheet;

import core.AppConfig;
import core.AppManager;

import sheets.SheetDialog;

import toolbarmenu.ExpandedItemPresenter;

import helpers.AppHelpers;

import v4.NavigationPresenter;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values above 26, and negative values, fall to the default
     * branch.
     */
    public final int mode;
    /**
     * Cast in onClick to the class the mode expects. In mode 0, DeleteAccountClickListener also
     * reads this field to reach the EditProfileActivity.
     */
    public final Object target;

    public ClickDispatcher(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int currentMode = this.mode;
        Object obj = this.target;
        switch (currentMode) {
            case 0:
                // The ActionHandler wraps this dispatcher, which is how DeleteAccountClickListener
                // gets from the dialog back to the EditProfileActivity held in target.
                ActionHandler actionHandler = new ActionHandler((Object) this, 3);
                DeleteAccountDialog deleteAccountDialog = new DeleteAccountDialog();
                deleteAccountDialog.dismissCallback = actionHandler;
                // Being cancelable, the dialog is cancelled by the back key, which runs its
                // onCancel.
                deleteAccountDialog.setCancelable(true);
                deleteAccountDialog.show(((EditProfileActivity) obj).getSupportFragmentManager(), DeleteAccountDialog.class.toString());
                return;
            case 1:
                Fragment fragment = (MenuFragment) obj;
                FragmentActivity activity = fragment.getActivity();
                // Of the four entry extras, only menu is true.
                Intent intent = new Intent(activity, OrderTypeActivity.class);
                intent.putExtra("home", false);
                intent.putExtra("menu", true);
                intent.putExtra("cart", false);
                intent.putExtra("payment", false);
                // An existing OrderTypeActivity is brought forward instead of a second one being
                // created.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                fragment.startActivity(intent);
                return;
            case 2:
                ((MukafaaOTPActivity) obj).controller.onActionClick();
                return;
            case 3:
                MenuCouponViewHolder menuCouponViewHolder = (MenuCouponViewHolder) obj;
                MenuPresenter menuPresenter = menuCouponViewHolder.presenter;
                int adapterPosition = menuCouponViewHolder.getAdapterPosition();
                MenuCategoryController menuCategoryController = (MenuCategoryController) menuPresenter;
                // Positions at or beyond the campaign count select nothing; with 3 campaigns,
                // position 3 returns without action.
                if (adapterPosition < menuCategoryController.campaigns.size()) {
                    Campaign campaign = (Campaign) menuCategoryController.campaigns.get(adapterPosition);
                    menuCategoryController.listener.onCampaignSelected(campaign);
                    return;
                }
                return;
            case 4:
                SliderFragment sliderFragment = (SliderFragment) obj;
                ModifierItemStore modifierItemStore = sliderFragment.itemStore;
                Slide slide = sliderFragment.slide;
                // getClass works as a null check, so a missing itemStore throws here even when the
                // slide has no link.
                modifierItemStore.getClass();
                // A null slide, or a null or empty link value, does nothing. Otherwise the link
                // type picks the action, and any type other than url, category or item is ignored.
                if (slide != null && slide.getLinkValue() != null && !slide.getLinkValue().isEmpty()) {
                    boolean isUrl = slide.getLinkType().equals("url");
                    // The store's first element must be a BaseFragment that also implements
                    // SlideNavigator, because both casts are applied to it.
                    BaseFragment owner = (BaseFragment) modifierItemStore.first;
                    if (isUrl) {
                        ((SlideNavigator) owner).openUrl(Uri.parse(slide.getLinkValue()));
                        return;
                    } else if (slide.getLinkType().equals("category")) {
                        ((SlideNavigator) owner).openCategory(slide.getLinkValue());
                        return;
                    } else if (slide.getLinkType().equals("item")) {
                        ((SlideNavigator) owner).openItem(slide.getLinkValue());
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                ForgotPasswordActivity forgotPasswordActivity = (ForgotPasswordActivity) obj;
                forgotPasswordActivity.onBackPressed();
                // finish also runs after onBackPressed, so the screen closes even if its back
                // handling would have kept it open.
                forgotPasswordActivity.finish();
                return;
            case 6:
                ((AuthFragment) ((RegisterFragment) obj).getParentFragment()).startGoogleSignIn();
                return;
            case 7:
                ((BrowserActivity) obj).onBackPressed();
                return;
            case 8:
                OrderCompleteActivity orderCompleteActivity = (OrderCompleteActivity) obj;
                orderCompleteActivity.startActivity(new Intent(orderCompleteActivity, MainActivity.class));
                // Finishing takes the order-complete screen off the back stack, so pressing back
                // from MainActivity does not return to it.
                orderCompleteActivity.finish();
                return;
            case 9:
                SelectionSheet selectionSheet = (SelectionSheet) obj;
                SelectionAdapter sheetAdapter = selectionSheet.adapter;
                // -1 clears the selection, and only the default layout stays on screen.
                sheetAdapter.selectedPosition = -1;
                sheetAdapter.notifyDataSetChanged();
                selectionSheet.defaultLayout.setVisibility(View.VISIBLE);
                selectionSheet.selectionLayout.setVisibility(View.GONE);
                selectionSheet.actionLayout.setVisibility(View.GONE);
                return;
            case 10:
                SelectionDialog selectionDialog = (SelectionDialog) obj;
                SelectionAdapter dialogAdapter = selectionDialog.adapter;
                // This is the same reset as the sheet branch above, and it also calls
                // clearCartAndDismiss when an actionHandler is set.
                dialogAdapter.selectedPosition = -1;
                dialogAdapter.notifyDataSetChanged();
                selectionDialog.defaultLayout.setVisibility(View.VISIBLE);
                selectionDialog.selectionLayout.setVisibility(View.GONE);
                selectionDialog.actionLayout.setVisibility(View.GONE);
                ActionHandler actionHandler2 = selectionDialog.actionHandler;
                // Without an actionHandler, only the layouts and the selection are reset.
                if (actionHandler2 != null) {
                    actionHandler2.clearCartAndDismiss();
                    return;
                }
                return;
            case 11:
                ((CheckoutActivity) obj).onBackPressed();
                return;
            case 12:
                DialogFragment paymentDialog = ((PaymentHolder) obj).parent.activity.paymentDialog;
                if (paymentDialog != null) {
                    // dismissAllowingStateLoss avoids the exception that a plain dismiss throws
                    // once the activity's state has been saved. A null paymentDialog means there
                    // is nothing to close.
                    paymentDialog.dismissAllowingStateLoss();
                    return;
                }
                return;
            case 13:
                SavedCardsSheet savedCardsSheet = (SavedCardsSheet) obj;
                // Outside edit mode a tap enters edit mode; inside edit mode, finishEditing ends
                // it.
                if (!savedCardsSheet.editMode) {
                    SavedCardsListener savedCardsListener = savedCardsSheet.listener;
                    if (savedCardsListener != null) {
                        // Edit mode is applied to the activity's savedCardsFragment rather than to
                        // this sheet directly. It is skipped when the listener is missing, when
                        // there is no such fragment, or when the activity is finishing or
                        // destroyed.
                        PaymentActivity paymentActivity = savedCardsListener.activity;
                        if (paymentActivity.savedCardsFragment != null && !paymentActivity.isFinishing() && !paymentActivity.isDestroyed()) {
                            SavedCardsSheet currentSheet = paymentActivity.savedCardsFragment;
                            SavedCardsAdapter savedCardsAdapter = currentSheet.adapter;
                            savedCardsAdapter.editMode = true;
                            currentSheet.editMode = true;
                            savedCardsAdapter.notifyDataSetChanged();
                            currentSheet.addCardView.setVisibility(View.GONE);
                            currentSheet.footerView.setVisibility(View.GONE);
                            currentSheet.titleView.setText(AppManager.getInstance().getTranslations("edit_cards_caps", "EDIT CARDS"));
                            if (currentSheet.getContext() != null) {
                                Context context = currentSheet.getContext();
                                // Masking with 0xFFFFFF (16777215) drops the alpha byte. For
                                // example, primary 0x80FF5722 becomes 0xFF5722, is formatted as
                                // #FF5722 and parses back as the opaque 0xFFFF5722.
                                Integer valueOf = Integer.valueOf(AppConfig.getPrimaryColor(context) & 16777215);
                                currentSheet.saveButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(String.format("#%06X", new Object[]{valueOf}))));
                            }
                            currentSheet.saveButton.setText(AppManager.getInstance().getTranslations("save_changes", "SAVE CHANGES").toUpperCase());
                            AppHelpers.setTranslatedText("done_caps", "DONE", currentSheet.doneButton);
                            return;
                        }
                        return;
                    }
                    return;
                }
                savedCardsSheet.finishEditing();
                return;
            case 14:
                ((PaymentActivity) obj).onBackPressed();
                return;
            case 15:
                ((PaymentDialogFragment) obj).dismiss();
                return;
            case 16:
                ConceptViewHolder conceptViewHolder = (ConceptViewHolder) obj;
                ConceptAdapter conceptAdapter = conceptViewHolder.adapter;
                int conceptPosition = conceptViewHolder.getAdapterPosition();
                // The flag is true only when the tapped concept's key differs from the app's
                // current concept key, so tapping the concept already in use passes false.
                conceptAdapter.listener.onConceptSelected(conceptPosition, !conceptAdapter.concepts.get(conceptPosition).getKey().equals(AppManager.getInstance().getConceptKey()));
                return;
            case 17:
                com.google.android.material.datepicker.j_2 calendar = (com.google.android.material.datepicker.j_2) obj;
                // When e is YEAR, q2 is called with DAY, and when e is DAY, with YEAR; any other
                // value of e does nothing.
                if (calendar.e == com.google.android.material.datepicker.j_2.a_2.YEAR) {
                    calendar.q2(com.google.android.material.datepicker.j_2.a_2.DAY);
                    return;
                } else if (calendar.e == com.google.android.material.datepicker.j_2.a_2.DAY) {
                    calendar.q2(com.google.android.material.datepicker.j_2.a_2.YEAR);
                    return;
                } else {
                    return;
                }
            case 18:
                MaterialCalendarView materialCalendarView = (MaterialCalendarView) obj;
                // The clicked view is compared by identity. d moves the pager one page forward and
                // c one page back, both animated. ViewPager clamps the index, so going back from
                // page 0 stays on page 0.
                if (view == materialCalendarView.d) {
                    ViewPager viewPager = materialCalendarView.e;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    return;
                } else if (view == materialCalendarView.c) {
                    ViewPager viewPager = materialCalendarView.e;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    return;
                } else {
                    return;
                }
            case 19:
                SheetDialog sheetDialog = (SheetDialog) obj;
                // Only a dialog that is cancelable and showing reacts to the click.
                if (sheetDialog.cancelable && sheetDialog.isShowing()) {
                    // The theme attribute is read once and cached behind
                    // cancelOnTouchOutsideChecked. A theme without the attribute counts as true,
                    // and the TypedArray is recycled right after the read.
                    if (!sheetDialog.cancelOnTouchOutsideChecked) {
                        // android.R.attr.windowCloseOnTouchOutside
                        TypedArray obtainStyledAttributes = sheetDialog.getContext().obtainStyledAttributes(new int[]{16843611});
                        sheetDialog.cancelOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        obtainStyledAttributes.recycle();
                        sheetDialog.cancelOnTouchOutsideChecked = true;
                    }
                    if (sheetDialog.cancelOnTouchOutside) {
                        sheetDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 20:
                AlertButtonController alertController = (AlertButtonController) obj;
                Message message = null;
                Message message2 = null;
                // Picks the stored message of whichever button was clicked, if that button has
                // one, and sends a copy made by Message.obtain. A Message cannot be sent twice, so
                // the stored one has to stay unsent for later clicks. For example, a click on the
                // negative button with negativeMessage set sends a copy of it, while a button
                // without a message sends nothing at this step.
                Message obtain = (view != alertController.positiveButton || (message2 = alertController.positiveMessage) == null) ? view == alertController.negativeButton && (message2 = alertController.negativeMessage) != null ? Message.obtain(message2) : (view != alertController.neutralButton || (message = alertController.neutralMessage) == null) ? null : Message.obtain(message) : Message.obtain(message2);
                if (obtain != null) {
                    obtain.sendToTarget();
                }
                // This is sent on every click, whichever button was pressed, with what set to 1
                // and the dialog as obj.
                alertController.handler.obtainMessage(1, alertController.dialog).sendToTarget();
                return;
            case 21:
                ((ActionMode) obj).finish();
                return;
            case 22:
                ExpandedItemPresenter expandedPresenter = new ExpandedItemPresenter((Toolbar) obj);
                // Collapses the toolbar's expanded action view, if one is expanded.
                MenuItemImpl expandedItem = expandedPresenter == null ? null : expandedPresenter.expandedItem;
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                    return;
                }
                return;
            case 23:
                // This mode casts the clicked view as well as the target, so the listener must be
                // set on a NavigationMenuItemView.
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
                NavigationPresenter navigationPresenter = (NavigationPresenter) obj;
                NavigationMenuAdapter menuAdapter = navigationPresenter.adapter;
                boolean updated = false;
                if (menuAdapter != null) {
                    // Adapter updates are held while performItemAction runs, and released before
                    // updateMenuView is called.
                    menuAdapter.updateSuspended = true;
                }
                MenuItemImpl itemData = navigationMenuItemView.getItemData();
                boolean performed = navigationPresenter.menu.performItemAction(itemData, navigationPresenter, 0);
                // The checked item changes only for a checkable item whose action was performed,
                // and only in that case is the menu view refreshed.
                if (itemData != null && itemData.isCheckable() && performed) {
                    navigationPresenter.adapter.setCheckedItem(itemData);
                    updated = true;
                }
                NavigationMenuAdapter menuAdapter2 = navigationPresenter.adapter;
                if (menuAdapter2 != null) {
                    menuAdapter2.updateSuspended = false;
                }
                if (updated) {
                    navigationPresenter.updateMenuView();
                    return;
                }
                return;
            case 24:
                ((CodeActivity) obj).onBackPressed();
                return;
            case 25:
                ((PhoneNumberActivity) obj).onBackPressed();
                return;
            case 26:
                ((VerifiedActivity) obj).onBackPressed();
                return;
            default:
                // Any mode not matched above lands here, so the target must then be a
                // VerifyCodeDialogFragment.
                VerifyCodeDialogFragment verifyCodeDialogFragment = (VerifyCodeDialogFragment) obj;
                verifyCodeDialogFragment.onDismiss(verifyCodeDialogFragment.getDialog());
                return;
        }
    }
}
