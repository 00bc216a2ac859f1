package couponactions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** What a coupon row needs to apply its coupon: the screen ([fragment], the coupons list) and its [activity]. */
class DigitalCouponPresenterHolder(val activity: FragmentActivity?, val fragment: Fragment)
