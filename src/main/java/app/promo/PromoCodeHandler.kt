package app.promo

import com.ixravel.payment.views.PaymentActivity
import com.ixravel.solosdk.api.models.objects.OrderDetails

/** The promo-code dialog of a payment (ClickDispatcher kind 7 pays again with the code typed in it). */
class PromoCodeHandler(@JvmField val paymentHolder: PaymentHolder)

/** The payment in progress: its screen, the order paid for and whether the card is saved. */
class PaymentHolder(@JvmField val activity: PaymentActivity, @JvmField val order: OrderDetails, @JvmField val cardSaved: Boolean)
