package paymentevents

import com.ixravel.payment.views.PaymentActivity

/** What the saved-cards sheet reports to its payment screen (ClickDispatcher 13 reads the screen). */
class SavedCardsListener(@JvmField val activity: PaymentActivity)
