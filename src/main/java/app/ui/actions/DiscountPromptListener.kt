package app.ui.actions

import android.content.DialogInterface
import com.ixravel.base.BaseActivity
import com.ixravel.digitalcoupons.views.DigitalCouponFragment
import core.AppManager

/** Kind 2: "only one discount" confirmed: the applied discount goes and the coupon loads behind the loading dialog. */
class DiscountPromptListener(val kind: Int, val activity: BaseActivity, val fragment: DigitalCouponFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppManager.getInstance().setDiscount(null)
        activity.showLoadingDialog()
        fragment.digitalCouponsPresenter.load()
    }
}
