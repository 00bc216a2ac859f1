package app.digitalcoupons

import android.content.DialogInterface
import com.ixravel.base.BaseActivity
import com.ixravel.digitalcoupons.views.DigitalCouponsFragment
import com.ixravel.solosdk.api.models.objects.Campaign
import json.GsonProvider

/** The yes of "one discount at a time": applies [campaign] in place of the applied discount, then reloads the list. */
class DiscountConfirmListener(
    private val activity: BaseActivity, private val fragment: DigitalCouponsFragment, private val campaign: Campaign
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.showLoadingDialog()
        fragment.digitalCouponsPresenter.applyCoupon(GsonProvider.getGson().toJson(campaign))
        fragment.digitalCouponsPresenter.refresh()
    }
}
