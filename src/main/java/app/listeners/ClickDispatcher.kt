/*
 * Routes clicks from many screens through one View.OnClickListener whose integer kind picks the
 * action to run. Each instance is built with a kind, a holder and a payload, and onClick casts
 * those two objects to the types that kind expects before calling presenters, reading or writing
 * AppManager state, or starting an activity. Instances share no state of their own; the branches
 * meet only through the AppManager singleton, for example its order type, cart items and applied
 * discount. A holder or payload that does not match its kind fails only when the view is clicked,
 * as a ClassCastException.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.EditText
import app.address.AddressActions
import address.AddressPresenter
import app.base.ActivityDialogDispatcher
import presenter.CartPresenterImpl
import app.checkout.view.OrderPresenter
import app.ui.listeners.DialogClickListener
import app.digitalcoupons.DiscountConfirmListener
import app.loyalty.LoyaltyDialogFragment
import core.AppConfig
import core.AppManager
import menu.MenuCategoryController
import app.order.OrderDialogDispatcher
import app.promo.PromoCodeHandler
import viewutils.ViewUtils
import com.google.gson.Gson
import com.ixravel.account.LocationViewHolder
import com.ixravel.addresses.viewholders.AddressViewHolder
import com.ixravel.base.BaseActivity
import com.ixravel.branches.BranchesActivity
import com.ixravel.browser.BrowserActivity
import com.ixravel.cart.views.CartMenuItemViewHolder
import com.ixravel.digitalcoupons.views.DigitalCouponViewHolder
import com.ixravel.digitalcoupons.views.DigitalCouponsFragment
import com.ixravel.history.views.OrderFragment
import com.ixravel.loyalty.LoyaltyActivity
import com.ixravel.menu.viewholders.MenuCategoryViewHolder
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.payment.views.PaymentActivity
import com.ixravel.solosdk.api.models.objects.Address
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderDetails
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Store
import com.ixravel.subscription.branch.PickupBranchActivity
import kotlin.jvm.internal.Ref

// Shared click listener; kind selects which action runs on payload and holder.
class ClickDispatcher : View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 12 have their own actions, and any other value, negative
     * ones included, falls to the loyalty QR dialog branch.
     */
    @JvmField
    val kind: Int
    /**
     * Its expected type depends on kind, for example a view holder, an activity, a fragment, an
     * Intent or OrderDetails; the same is true of payload below.
     */
    @JvmField
    val holder: Any?
    @JvmField
    val payload: Any?

    constructor(kind: Int, holder: Any?, payload: Any?) {
        this.kind = kind
        this.holder = holder
        this.payload = payload
    }

    /**
     * Takes payload before holder, and the Boolean is not stored in any field, so this overload
     * differs from the first only in argument order.
     */
    constructor(kind: Int, payload: Any?, marker: Boolean, holder: Any?) {
        this.kind = kind
        this.payload = payload
        this.holder = holder
    }

    override fun onClick(v: View) {

        when (kind) {

            // Deletion waits for the confirm button; cancel goes to DialogClickListener kind 0.
            0 -> {
                ((holder as LocationViewHolder).itemView.context as BaseActivity).showAlertDialog(
                    "",
                    AppManager.getInstance().getTranslations(
                        "are_you_sure_you_want_to_delete_address",
                        "Are you sure you want to delete this address?"
                    ),
                    AppManager.getInstance().getTranslations("delete"), ConfirmDeleteListener(this),
                    AppManager.getInstance().getTranslations("cancel"), DialogClickListener(0)
                )
            }
            // Passes the holder's current adapter position with the category, so the controller's
            // handler receives the row index as it is at click time, not when the listener was
            // created.
            1 -> {
                val viewHolder = holder as MenuCategoryViewHolder
                val listener = viewHolder.presenter
                val adapterPosition = viewHolder.adapterPosition
                val delegate = (listener as MenuCategoryController)
                delegate.handler.onCategorySelected(
                    adapterPosition, payload as MenuCategory
                )
            }
            2 -> {
                val viewHolder = holder as AddressViewHolder
                val listener = viewHolder.listener
                val adapterPosition = viewHolder.adapterPosition
                val presenter = listener as AddressPresenter
                val data = (payload as Address)
                val label: String = data.attributes.label
                val presenterActions = presenter.actions as AddressActions
                // Label matching ignores case and checks the two Home strings first, then the two
                // Work strings, and sends anything else to onOtherAddress; for example "WORK"
                // reaches onWorkAddress and "Office" reaches onOtherAddress.
                if (!label.equals("Home", ignoreCase = true) && !label.equals(
                        "الصفحة الرئيسية",
                        ignoreCase = true
                    )
                ) {
                    if (label.equals("Work", ignoreCase = true) ||
                        label.equals("عمل", ignoreCase = true)
                    ) {
                        with(presenterActions) { onWorkAddress(adapterPosition) }
                    } else {
                        with(presenterActions) { onOtherAddress(adapterPosition) }
                    }
                } else {
                    with(presenterActions) { onHomeAddress(adapterPosition) }
                }
            }
            3 -> {
                // The empty path segment makes the URL end in maps/dir/ before the query, giving a
                // driving-directions link to Google Maps with api=1.
                val builder: Uri.Builder = Uri.Builder().scheme("https")
                    .authority("www.google.com")
                    .appendPath("maps")
                    .appendPath("dir")
                    .appendPath("")
                    .appendQueryParameter("api", "1")
                    .appendQueryParameter("travelmode", "driving")
                val store = payload as Store
                // For a store at lat 24.7 and lng 46.6, this adds destination=24.7,46.6 to the
                // query.
                builder.appendQueryParameter(
                    "destination",
                    "${store.attributes.lat},${store.attributes.lng}"
                )
                // The device position is sent as origin only when the config allows it; otherwise
                // Maps picks the starting point itself.
                if (AppConfig.isOriginAllowed()) {
                    builder.appendQueryParameter(
                        "origin",
                        "${AppManager.getInstance().latitude()},${AppManager.getInstance()
                            .longitude()}"
                    )
                }
                val intent =
                    Intent(Intent.ACTION_VIEW, builder.build())
                (holder as BranchesActivity).startActivity(intent)
            }
            4 -> {
                val activity = payload as BaseActivity
                activity.showLoadingDialog()
                // Read before any setOrderType call below, so later checks compare against the
                // order type that was stored before this click.
                val orderType = AppManager.getInstance().getOrderType()
                val fragment = holder as OrderTypeFragment
                // A PICKUP choice is upgraded to CURBSIDE when the curbside card is visible and
                // curbside info exists, or else to DINE_IN when dine-in is available, so it stays
                // PICKUP only if neither applies.
                if (fragment.selectedOrderType == OrderType.PICKUP) {
                    if (ViewUtils.isVisible(fragment.binding.curbsideCard) && AppManager.getInstance()
                            .curbsideInfo() != null) {
                        fragment.selectedOrderType = OrderType.CURBSIDE
                    } else if (fragment.dineInAvailable) fragment.selectedOrderType = OrderType.DINE_IN
                }
                // Example: stored DELIVERY, selection still PICKUP, switching allowed and two cart
                // items, so the change-to-pickup dialog is shown and this method returns without
                // storing the new type.
                if (fragment.pickupSwitchable && orderType == OrderType.DELIVERY && fragment.selectedOrderType == OrderType.PICKUP) {
                    if (AppManager.getInstance().getCartItems().size > 0) {
                        fragment.showChangePickupDialog(
                            AppManager.getInstance().getTranslations(
                                "change_pickup_instead_label",
                                "Your current Delivery order will be removed from cart. Would you like to proceed and pick up your order instead?"
                            ),
                            OrderDialogDispatcher(fragment, 0),
                            ActivityDialogDispatcher(activity, 1)
                        )
                    } else {
                        (fragment.orderPresenter as OrderPresenter).applyOrder(null)
                        // With an empty cart the switch needs no confirmation, so the order is
                        // applied at once and marked confirmed before the new type is stored.
                        fragment.orderConfirmed = true
                        AppManager.getInstance().setOrderType(fragment.selectedOrderType)
                    }
                    return
                } else {
                    AppManager.getInstance().setOrderType(fragment.selectedOrderType)
                }
                // A first real selection, where the stored type was NONE, applies the order; any
                // other case, including a NONE selection, continues the existing order flow.
                if (fragment.selectedOrderType != OrderType.NONE) {
                    if (orderType == OrderType.NONE) {
                        (fragment.orderPresenter as OrderPresenter).applyOrder(null)
                    } else {
                        fragment.continueOrder(null)
                    }
                } else {
                    fragment.continueOrder(null)
                }
            }
            5 -> {
                val builder: Uri.Builder = Uri.Builder().scheme("https")
                    .authority("www.google.com")
                    .appendPath("maps")
                    .appendPath("dir")
                    .appendPath("")
                    .appendQueryParameter("api", "1")
                    .appendQueryParameter("travelmode", "driving")
                // Reads the store through a mutable reference, so the destination uses whichever
                // store the reference holds when the user clicks.
                @Suppress("UNCHECKED_CAST")
                val store = payload as Ref.ObjectRef<Store?>
                builder.appendQueryParameter(
                    "destination",
                    "${store.element?.attributes?.lat},${store.element?.attributes?.lng}"
                )
                if (AppConfig.isOriginAllowed()) {
                    builder.appendQueryParameter(
                        "origin",
                        "${AppManager.getInstance().latitude()},${AppManager.getInstance()
                            .longitude()}"
                    )
                }
                // Only this directions branch catches a failed launch, printing the stack trace
                // instead of crashing; the fragment's activity may be null, in which case nothing
                // starts.
                try {
                    (holder as OrderTypeFragment).activity?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            builder.build()
                        )
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            6 -> {
                val quantity = (payload as MenuItem).attributes.quantity
                val viewHolder = holder as CartMenuItemViewHolder
                // A quantity of 1 removes the line entirely instead of decrementing it to zero;
                // any other quantity is lowered by one at the same adapter position.
                if (quantity == 1) {
                    with(viewHolder.listener as CartPresenterImpl) { removeItem(viewHolder.adapterPosition, false) }
                } else {
                    with(viewHolder.listener as CartPresenterImpl) { decrementQuantity(viewHolder.adapterPosition, false) }
                }
            }
            7 -> {

                val promoCodeView: EditText = payload as EditText
                // An empty promo field does nothing: no dialog is dismissed and no payment is
                // attempted.
                if (promoCodeView.text.toString().isNotEmpty()) {
                    val paymentHolder = (holder as PromoCodeHandler).paymentHolder
                    val promo = promoCodeView.text.toString()
                    // Both open dialogs are dismissed with state loss allowed before the loading
                    // dialog appears, so this works even after the activity has saved its state.
                    paymentHolder.activity.firstDialog?.dismissAllowingStateLoss()
                    paymentHolder.activity.secondDialog?.dismissAllowingStateLoss()
                    paymentHolder.activity.showLoadingDialog()
                    // Retries payment for the current order token with the entered promo code and
                    // the holder's saved-card flag.
                    PaymentActivity.processPayment(
                        paymentHolder.activity,
                        paymentHolder.order.attributes.token,
                        promo,
                        false,
                        paymentHolder.cardSaved
                    )
                }

            }
            8 -> {

                val url = payload as String
                val context: Context = holder as PaymentActivity
                // The check is a substring match, so a URL with ".pdf" anywhere, even in its
                // query, goes to an external PDF viewer chooser; every other URL opens in the
                // in-app BrowserActivity.
                if (url.contains(".pdf")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.parse(url), "application/pdf")
                    context.startActivity(
                        Intent.createChooser(
                            intent,
                            AppManager.getInstance().getTranslations("vat_no_caps", "VAT NO.")
                        )
                    )
                } else {
                    // BrowserActivity receives its title and target through the "title" and "url"
                    // extras.
                    val browserIntent = Intent(context, BrowserActivity::class.java)
                    browserIntent.putExtra(
                        "title",
                        AppManager.getInstance().getTranslations("vat_no_caps", "VAT NO.")
                    )
                    browserIntent.putExtra("url", url)
                    context.startActivity(browserIntent)
                }
            }
            9 -> {
                // Builds the same directions link as kind 3, but launches it from
                // PickupBranchActivity.
                val builder: Uri.Builder = Uri.Builder().scheme("https")
                    .authority("www.google.com")
                    .appendPath("maps")
                    .appendPath("dir")
                    .appendPath("")
                    .appendQueryParameter("api", "1")
                    .appendQueryParameter("travelmode", "driving")
                val store = payload as Store
                builder.appendQueryParameter(
                    "destination",
                    "${store.attributes.lat},${store.attributes.lng}"
                )
                if (AppConfig.isOriginAllowed()) {
                    builder.appendQueryParameter(
                        "origin",
                        "${AppManager.getInstance().latitude()},${AppManager.getInstance()
                            .longitude()}"
                    )
                }
                val intent =
                    Intent(Intent.ACTION_VIEW, builder.build())
                (holder as PickupBranchActivity).startActivity(intent)
            }
            10 -> {
                val presenterHolder = (holder as DigitalCouponViewHolder).presenterHolder
                val campaign = payload as Campaign
                val appliedDiscount = AppManager.getInstance().getAppliedDiscount()
                val activity = presenterHolder.activity as BaseActivity
                val fragment = presenterHolder.fragment as DigitalCouponsFragment
                // With a discount already applied, the coupon is applied only if the user confirms
                // through DiscountConfirmListener; cancelling goes to DialogClickListener kind 8.
                if (appliedDiscount != null) {
                    // Only one discount may be active, so ask before replacing it
                    val message = AppManager.getInstance().getTranslations(
                        "one_discount_only_message",
                        "You can only apply one discount at a time. Currently applied discount will be removed"
                    )
                    // The OK and cancel labels are upper-cased after translation, so the prompt
                    // buttons show them in capitals whatever the translation's case.
                    val okText = AppManager.getInstance().getTranslations("ok").uppercase()
                    val confirmListener = DiscountConfirmListener(activity, fragment, campaign)
                    val cancelText = AppManager.getInstance().getTranslations("cancel").uppercase()
                    activity.showPromptAlertDialog("", message, okText, confirmListener, cancelText, DialogClickListener(8))
                } else {
                    activity.showLoadingDialog()
                    // The campaign is sent to the presenter serialized as Gson JSON, and the
                    // coupon list is refreshed right after the apply call is made.
                    fragment.digitalCouponsPresenter.applyCoupon(
                        Gson().toJson(campaign)
                    )
                    fragment.digitalCouponsPresenter.refresh()
                }
            }
            11 -> {

                // Here payload is the Context that launches and holder is the Intent, the reverse
                // of most branches.
                try {
                    (payload as Context).startActivity(holder as Intent)
                } catch (e: ActivityNotFoundException) {
                    // Only ActivityNotFoundException is caught and logged; any other failure from
                    // startActivity still propagates to the click handler.
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e)
                }

            }

            12 -> {
                // Dials the driver's mobile number taken from the order details, using the
                // fragment passed as payload.
                val phone = (holder as OrderDetails).attributes.driverMobile
                (payload as OrderFragment).dialDriver(phone)
            }
            else -> {

                // Each click creates a new dialog, stores it on the activity, and replaces any
                // dialog the activity held before.
                val qrData = payload as String
                val loyaltyDialog = LoyaltyDialogFragment()
                loyaltyDialog.qrData = qrData
                val loyaltyActivity = holder as LoyaltyActivity
                loyaltyActivity.loyaltyDialog = loyaltyDialog
                // The dialog can be dismissed by back press or an outside tap, and the class name
                // serves as its fragment tag.
                loyaltyDialog.setCancelable(true)
                loyaltyActivity.loyaltyDialog.show(
                    loyaltyActivity.supportFragmentManager,
                    LoyaltyDialogFragment::class.java.toString()
                )
            }
        }

    }
}
