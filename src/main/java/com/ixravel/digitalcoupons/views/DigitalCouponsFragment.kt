package com.ixravel.digitalcoupons.views

import androidx.fragment.app.Fragment
import coupons.DigitalCouponsPresenter

/** The digital coupons list; its rows apply a coupon through [digitalCouponsPresenter] (ClickDispatcher kind 10). */
class DigitalCouponsFragment : Fragment() {
    val digitalCouponsPresenter by lazy { DigitalCouponsPresenter(this) }
}
