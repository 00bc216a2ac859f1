package com.ixravel.payment.views

import androidx.fragment.app.DialogFragment

/** The payment dialog; its close button dismisses it (ClickDispatcher 15). */
class PaymentDialogFragment : DialogFragment()
