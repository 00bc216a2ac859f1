/*
 * Handles taps for many unrelated screens through one View.OnClickListener, choosing the behaviour
 * from the integer action code given at construction. Each branch casts target and extra to the
 * exact types it expects, so whoever builds the handler must pair the code with matching objects
 * or the click throws ClassCastException. Some branches only forward to a listener or presenter,
 * some enqueue an asynchronous request through ApiClient and hand the result to a callback that
 * holds the presenter, and some read or clear shared state in the AppManager singleton. No state
 * is kept between clicks beyond the three constructor values.
 */
package ui.handlers

import homepage.CategoryRunnable

import network.ApiParams

import itemdetails.ItemDetailsDialog
import itemdetails.ItemDetailsSheet

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.ixravel.base.BaseActivity
import com.ixravel.curbside.CurbsideFragment
import com.ixravel.history.views.OrderFragment
import com.ixravel.loyalty.LoyaltyActivity
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.notification.views.NotificationsFragment
import com.ixravel.order.viewholders.AddressViewHolder
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.payment.savedcards.adapter.SavedCardsAdapter
import com.ixravel.payment.views.PaymentActivity
import com.ixravel.promotions.views.PromotionFragment
import com.ixravel.solosdk.api.models.objects.Address
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.CustomerCard
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.ModifierGroup
import com.ixravel.solosdk.api.models.objects.ModifierItem
import com.ixravel.solosdk.api.models.objects.OrderDetails
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar
import com.ixravel.upsell.UpsellFragment
import com.ixravel.upsell.UpsellViewHolder

import app.cart.tasks.ActionHandler
import app.checkout.view.CheckoutView
import app.checkout.view.DeleteAddressCallback
import app.checkout.view.OrderPresenter
import app.combo.menu.ComboSelectionState
import app.combo.menu.DispatchingFunction
import app.adapters.ModifierAdapter
import app.orders.ui.ActionMapper
import app.util.MiscUtils

import api.ApiClient
import services.AddressService
import api.NotificationApi
import endpoints.OrderApi
import notifications.NotificationsCallback
import app.promotions.CampaignAdapter
import promotions.PromotionAction
import upsell.UpsellPresenter
import upsell.UpsellView
import upsell.UpsellViewModel
import databinding.RedeemPointsBinding
import loyaltyui.RedeemPointsSheet

import app.orders.presenter.PresenterCallback

import helpers.AppHelpers

import core.AppConfig
import core.AppManager
import settings.ReportManager

import kotlin.jvm.internal.Ref

class ClickHandler(val action: Int, val target: Any?, val extra: Any?) : View.OnClickListener {

    /**
     * Puts the adapter in the target slot and keeps action and extra; the third Int argument is
     * not stored anywhere.
     */
    constructor(adapter: RecyclerView.Adapter<*>, extra: Any?, ignored: Int, action: Int) : this(action, adapter, extra)

    /**
     * v is only read by branch 11, which requires it to be non-null.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The adapter's listener must be a NewMenuHomePageFragment; any other listener
                // type makes this cast throw.
                val fragment: NewMenuHomePageFragment = (target as com.ixravel.newmenu.adapter.CategoryAdapter).listener as NewMenuHomePageFragment
                val menuCategory: MenuCategory = extra as MenuCategory

                // When the fragment is not attached, getActivity returns null and the runnable is
                // never posted.
                fragment.getActivity()?.runOnUiThread(CategoryRunnable(fragment, menuCategory, 0))

            }
            // The item id must be non-null, because the !! throws before the listener is reached.
            1 -> {
                (target as com.ixravel.newmenu.adapter.MenuItemAdapter).listener.onMenuItemSelected((extra as MenuItem).id!!)
            }
            // The confirmation dialog comes in as target and is dismissed before the loading
            // dialog is shown.
            2 -> {
                val view: NotificationsFragment = extra as NotificationsFragment

                (target as AlertDialog).dismiss()
                view.showLoadingDialog()
                // The fragment's presenter must already be set, because the !! throws otherwise.
                val presenter = view.presenter!!

                val apiClient = ApiClient.notifications()
                // The call runs asynchronously; NotificationsCallback receives the presenter and
                // the code 1 to handle the response.
                apiClient.enqueue(
                    (apiClient.service as NotificationApi).removeNotifications(
                        ApiParams.instance.buildParams(),
                        "all"
                    ),
                    NotificationsCallback(presenter,1))
            }
            // Finds the stored address whose id matches the clicked one, ignoring case, and
            // records which list it came from and at what index so that DeleteAddressCallback can
            // update the presenter afterwards.
            3 -> {
                val holder: AddressViewHolder = target as AddressViewHolder
                val presenter: OrderPresenter = holder.presenter as OrderPresenter
                val view: CheckoutView = presenter.view as CheckoutView
                var newAddress: Address? = null
                var isSelectedAddress: Boolean = false
                var isDefaultAddress: Boolean = false
                var addressIndex: Int = -1

                view.showLoadingDialog()

                val address: Address = extra as Address

                // Example: with presenter.addresses ids "A1" and "b2" and a clicked id "B2", the
                // match is at index 1 and isSelectedAddress becomes true.
                for (candidate: Address in presenter.addresses) {
                    if (candidate.id.equals(address.id, true)) {
                        newAddress = candidate
                        isSelectedAddress = true
                        addressIndex = presenter.addresses.indexOf(candidate)
                        break
                    }
                }

                if (newAddress == null) {
                    for (candidate: Address in presenter.addresses) {
                        if (candidate.id.equals(address.id, true)) {
                            newAddress = candidate
                            isDefaultAddress = true
                            addressIndex = presenter.addresses.indexOf(candidate)
                            break
                        }
                    }
                }

                // In the pickup list both flags stay false, and addressIndex refers to
                // pickupAddresses rather than addresses.
                if (newAddress == null) {
                    for (candidate: Address in presenter.pickupAddresses) {
                        if (candidate.id.equals(address.id, true)) {
                            newAddress = candidate
                            addressIndex = presenter.pickupAddresses.indexOf(candidate)
                            break
                        }
                    }
                }

                // The request sends the id of the matched list entry, and the callback receives
                // both that entry and the clicked address.
                if(newAddress != null) {
                    val apiClient = ApiClient.addresses()
                    apiClient.enqueue(
                        (apiClient.service as AddressService).deleteAddress(
                            ApiParams.instance.buildParams(),
                            AppHelpers.requestParameter(),
                            newAddress!!.id
                        ),
                        DeleteAddressCallback(
                            presenter,
                            isSelectedAddress,
                            addressIndex,
                            isDefaultAddress,
                            newAddress!!,
                            address
                        ))
                } else {
                    // No list held the id, so no request is sent and a translated error text is
                    // shown instead.
                    view.showText(AppManager.getInstance().getTranslations("deleting_address_error"))
                }

            }
            4 -> {
                val fragment: OrderTypeFragment = target as OrderTypeFragment
                val orderType = extra as OrderType
                fragment.selectOrderType(orderType)
            }
            // Turns editing off, then fires the given button's own click handling
            // programmatically; only when an order is current does the sheet's listener also clear
            // the cart and dismiss.
            5 -> {
                val sheet: ItemDetailsSheet = target as ItemDetailsSheet
                sheet.isEditing = false
                (extra as AppCompatImageButton).performClick()
                if (AppManager.getInstance().getCurrentOrder() != null) {
                    if(sheet.listener != null) {
                        sheet.listener!!.clearCartAndDismiss()
                    }
                }
            }
            // Same flow as branch 5, but for the dialog form of the item details.
            6 -> {
                val dialog: ItemDetailsDialog = target as ItemDetailsDialog
                dialog.isEditing = false
                (extra as AppCompatImageButton).performClick()
                if (AppManager.getInstance().getCurrentOrder() != null) {
                    if(dialog.listener != null) {
                        dialog.listener!!.clearCartAndDismiss()
                    }
                }
            }
            7 -> {
                val adapter: SavedCardsAdapter = target as SavedCardsAdapter
                val card: CustomerCard = extra as CustomerCard
                card.id.equals(adapter.selectedCardId, true)
                // The callback is the sheet that hosts the card list; its adapter receives the new
                // selection and is redrawn.
                val sheet = adapter.callback
                val cardsAdapter: SavedCardsAdapter = sheet.adapter
                cardsAdapter.selectedCardId = card.id
                cardsAdapter.notifyDataSetChanged()
                sheet.selectedCard = card
                // Masking with 0xffffff drops the alpha byte so the format always yields six hex
                // digits, for example 0xFF336699 becomes "#336699".
                val color: String = String.format("#%06X", AppConfig.getPrimaryColor(sheet.requireDialog().context) and 0xffffff)
                sheet.confirmButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
            }
            // Lowers a modifier's quantity by one. Example: quantity 3 gives selected true and
            // quantity 2, while quantity 1 or 0 gives selected false with the quantity unchanged.
            8 -> {
                val item: ModifierItem = target as ModifierItem
                val adapter: ModifierAdapter = extra as ModifierAdapter
                var selected: Boolean = false
                var quantity: Int = item.attributes.quantity

                if(item.attributes.quantity > 1) {
                    selected = true
                    quantity = item.attributes.quantity - 1
                }

                val parent: ModifierGroup = adapter.context as ModifierGroup

                var modifierItem: ModifierItem? = null
                // The match is by id in the parent group's list, so the entry updated is the one
                // in that list and not necessarily the target object.
                for(m: ModifierItem in parent.modifierItems) {
                    if(m.id.equals(item.id)) {
                        modifierItem = m
                        break
                    }
                }

                if(modifierItem != null) {
                    if(quantity < 1 && selected) {
                        quantity = 1
                    }
                    modifierItem.attributes.quantity = quantity
                    modifierItem.attributes.isSelected = selected

                    // The free-modifier flag is recomputed from the already updated parent group
                    // before the dispatching listener runs.
                    adapter.notifyDataSetChanged()
                    (adapter.extra as ComboSelectionState).updateFreeModifierFlag(parent)
                    (adapter.listener as DispatchingFunction).invoke()
                }
            }
            // Forwards the tapped campaign to the adapter's listener.
            9 -> {
                val adapter: CampaignAdapter = target as CampaignAdapter
                val campaign: Campaign = extra as Campaign
                adapter.listener.invoke(campaign)
            }
            // The BooleanRef tells whether a promotion is currently applied: false tries to apply
            // this one, true removes it.
            10 -> {
                val avail: Ref.BooleanRef = target as Ref.BooleanRef
                val fragment: PromotionFragment = extra as PromotionFragment
                if(!avail.element) {
                    val cartItemsCount: Int = AppManager.getInstance().getCartItemCount()
                    // Applying is only possible with at least one item in the cart; an empty cart
                    // shows a message instead.
                    if(cartItemsCount > 0) {
                        // With an order store present, PromotionAction with code 1 runs on the
                        // hosting BaseActivity; otherwise the fragment handles "avail" itself.
                        if(AppManager.getInstance().getOrderStore() != null) {
                            val activity = fragment.getActivity()
                            if (activity != null) {
                                val baseActivity = activity as? BaseActivity
                                val applyPromotion = PromotionAction(
                                    fragment,
                                    1
                                )
                                if (baseActivity != null) {
                                    applyPromotion.invoke(baseActivity)
                                }
                            }
                        } else {
                            fragment.handlePromotion("avail")
                        }
                    } else {
                        // The key is looked up with the English sentence as the fallback text.
                        val msg: String = AppHelpers.getTranslation(
                            "please_add_items_to_your_cart",
                            "Please add items to your cart to avail this offer",
                            "getInstance().getTransla\u2026                        )"
                        )
                        // Any exception while showing the message is printed and not rethrown, so
                        // the click never crashes here.
                        try {
                            val activity = fragment.getActivity()
                            if (activity != null) {
                                val baseActivity = activity as? BaseActivity
                                val showMessage = ActionHandler(
                                    msg,
                                    10
                                )
                                if (baseActivity != null) {
                                    showMessage.invoke(baseActivity)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // All four promotion values in AppManager are cleared before the fragment is
                    // told to handle "delete".
                    AppManager.getInstance().setPromotion(null)
                    AppManager.getInstance().setPromotionCode(null)
                    AppManager.getInstance().setPromotionDiscount(null)
                    AppManager.getInstance().setPromotionItems(null)
                    fragment.handlePromotion("delete")
                }
            }
            // on Click on button
            11 -> {
                // target must be a Button; its label is logged together with the clicked view v.
                val view: View = target as View
                val buttonName: String = (view as Button).text.toString()
                MiscUtils.logViewAction("onClick", buttonName, v!!)

                // The wrapped listener receives the target view, not v.
                if(extra != null) {
                    (extra as View.OnClickListener).onClick(view)
                }
            }
            12 -> {
                // Passes the chosen option string to the listener of the adapter's host.
                val adapter: com.ixravel.curbside.adapter.CurbsideOptionsAdapter = target as com.ixravel.curbside.adapter.CurbsideOptionsAdapter
                adapter.host.listener.onOptionSelected(extra as String)
            }
            // Toggles which customer car is selected on the curbside screen, but only when the
            // adapter is editable.
            13 -> {
                val adapter: com.ixravel.curbside.adapter.CustomerCarsAdapter = target as com.ixravel.curbside.adapter.CustomerCarsAdapter
                if(!adapter.isReadOnly) {
                    val car: CustomerCar = extra as CustomerCar
                    val previousSelectedCarId: String? = adapter.selectedCarId
                    val selectedCarId: String = car.id
                    val fragment: CurbsideFragment = adapter.fragment

                    // Selection changes are ignored while the fragment is submitting or when
                    // curbside is disabled.
                    if(!fragment.isSubmitting && ReportManager.getInstance().isCurbsideEnabled()) {
                        // Example: with "c1" selected, tapping "c1" clears the selection to "" and
                        // disables confirm, while tapping "c2" selects it and enables confirm.
                        if(selectedCarId.equals(previousSelectedCarId)) {
                            fragment.binding.confirmButton.isEnabled = false
                            fragment.carsAdapter!!.selectedCarId = ""
                        } else {
                            fragment.binding.confirmButton.isEnabled = true
                            fragment.carsAdapter!!.selectedCarId = selectedCarId
                        }

                        fragment.carsAdapter!!.notifyDataSetChanged()
                    }
                }
            }
            // Either continues to payment or, when the fragment cannot proceed yet, shows loading
            // and asks the presenter to sync the cart.
            14 -> {
                val fragment: UpsellFragment = target as UpsellFragment
                val activity: FragmentActivity = extra as FragmentActivity

                if (fragment.canProceed) {
                    fragment.isProceeding = true
                    fragment.dismissDialogs()
                    val paymentPage: Intent = Intent(activity, PaymentActivity::class.java)
                    // Date and day extras are added only for scheduled orders.
                    if (fragment.isScheduled) {
                        paymentPage.putExtra("isScheduled", true)
                        paymentPage.putExtra("goodSelectedDate", fragment.selectedDate)
                        paymentPage.putExtra("goodDaySelected", fragment.selectedDay)
                    }

                    // The view model's current value must be an UpsellViewModel; its totalPrice is
                    // sent to the payment page as a Double.
                    paymentPage.putExtra("totalPrice", (fragment.viewModel.value as UpsellViewModel).totalPrice.toDouble())
                    paymentPage.putExtra("fromUpsellPage", true)
                    fragment.startActivity(paymentPage)
                } else {
                    fragment.showLoadingDialog()
                    fragment.upsellPresenter.syncCart()
                }
            }
            // Toggles an upsell item. Items that must be customized open customization when their
            // quantity is 0, and otherwise have their customization cleared and are removed. Plain
            // items are removed when their quantity is non-zero and added when it is 0.
            15 -> {
                val holder: UpsellViewHolder = target as UpsellViewHolder
                val item: MenuItem = extra as MenuItem
                val presenter: UpsellPresenter = holder.presenter

                if(item.isMustBeCustomized) {
                    if(item.attributes.quantity == 0) {
                        holder.getAdapterPosition()
                        (presenter.view as UpsellView).openItemCustomization(item)
                    } else {
                        presenter.clearCustomization(item.id)
                        presenter.removeItem(holder.getAdapterPosition())
                    }
                } else {
                    if(item.attributes.quantity != 0) {
                        presenter.removeItem(holder.getAdapterPosition())
                    } else {
                        presenter.addItem(holder.getAdapterPosition(), true)
                    }
                }
            }
            // Marks the order as customer-arrived. ActionMapper(1, 0) runs on the hosting
            // BaseActivity first, then the status request is enqueued.
            16 -> {
                val fragment: OrderFragment = target as OrderFragment
                val orderDetail: OrderDetails = extra as OrderDetails
                val activity = fragment.getActivity()
                if (activity != null) {
                    val baseActivity = activity as? BaseActivity
                    val mapper = ActionMapper(1, 0)
                    if (baseActivity != null) {
                        mapper.invoke(baseActivity)
                    }
                }
                val ordersPresenter = fragment.ordersPresenter
                // The request body is {"order-status": "customer-arrived"}, and PresenterCallback
                // code 6 handles the response.
                val status = JsonObject()
                status.addProperty("order-status", "customer-arrived")
                val apiClient = ApiClient.orders()
                apiClient.enqueue(
                    (apiClient.service as OrderApi).updateOrderStatus(
                        ApiParams.instance.buildParams(),
                        orderDetail.id,
                        status
                    ),
                    PresenterCallback(ordersPresenter, 6))
            }
            else -> {
                // Any action code outside 0 to 16 is treated as a points redemption, so target
                // must be the redeem binding.
                val binding: RedeemPointsBinding = target as RedeemPointsBinding
                val sheet: RedeemPointsSheet = extra as RedeemPointsSheet
                // An empty points field does nothing.
                if (binding.pointsInSar.text.toString().length > 0) {
                    // A missing onAction throws Error rather than returning quietly.
                    val onAction = sheet.onAction ?: throw Error("onAction should not be null")
                    // The text goes through AppConfig.localizeNumber first. If the result is not an
                    // integer, parseInt throws NumberFormatException.
                    val points: Int = Integer.parseInt(AppConfig.localizeNumber(binding.pointsInSar.text.toString()))
                    // onAction must be the LoyaltyActivity, which shows loading and asks its
                    // presenter to redeem the parsed points.
                    val loyaltyActivity: LoyaltyActivity = onAction as LoyaltyActivity
                    loyaltyActivity.showLoadingDialog()
                    loyaltyActivity.presenter.redeemPoints(points)
                }
            }
        }
    }
}
