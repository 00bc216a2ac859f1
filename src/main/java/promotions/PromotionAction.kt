package promotions

import com.ixravel.base.BaseActivity
import com.ixravel.promotions.views.PromotionFragment

/** Kind 1: with a branch chosen, the promotion is applied behind the loading dialog. */
class PromotionAction(val fragment: PromotionFragment, val kind: Int) : (BaseActivity) -> Unit {
    override fun invoke(activity: BaseActivity) {
        activity.showLoadingDialog()
        fragment.handlePromotion("avail")
    }
}
