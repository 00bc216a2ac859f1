package homepage

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import com.ixravel.R
import com.ixravel.account.views.AccountActivity
import com.ixravel.branches.BranchesActivity
import com.ixravel.feedback.FeedbackActivity
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import core.AppManager
import menu.MenuCategoryController
import navigation.NavigationHelper
import settings.ReportManager

/**
 * The home screen's buttons, by kind: 0 popular now (all), 1 and 6 order history, 2 branches, 3 and 4 open and
 * close the action card, 5 favourites, 7 and 8 feedback, 9 order type, 10 account, 11 and 15 the cart, 12 and 14
 * the menu, 13 promotions. A guest's account and order history open the sign-in screen instead.
 */
class HomePageClickListener(val fragment: NewMenuHomePageFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        when (kind) {
            2 -> activity.startActivity(Intent(activity, BranchesActivity::class.java))
            3, 4 -> {
                fragment.fadeOverlay(kind == 3)
                fragment.animateViewWidth(if (kind == 3) fragment.binding.mainActionLayout.width else 0, kind == 3)
            }
            7, 8 -> activity.startActivity(Intent(activity, FeedbackActivity::class.java))
            // a guest signs in first (the sign-in screen, told it was opened for the account)
            10 -> if (ReportManager.getInstance().isLoggedIn()) activity.startActivity(Intent(activity, AccountActivity::class.java))
                else {
                    // signed in there, the guest gets the account asked for (the sign-in screen's result)
                    fragment.parentFragmentManager.setFragmentResultListener(NavigationHelper.RESULT_KEY, fragment) { _, result ->
                        if (result.getBoolean("account") && ReportManager.getInstance().isLoggedIn())
                            fragment.startActivity(Intent(activity, AccountActivity::class.java))
                    }
                    NavHostFragment.findNavController(fragment).navigate(R.id.loginFragment, bundleOf("account" to true))
                }
            else -> {
                val args = Bundle()
                val destination = when (kind) {
                    0 -> R.id.popularNowFragment.also {
                        val presenter = fragment.menuPresenter as MenuCategoryController
                        val items = if (AppManager.getCurrentStoreId() != null) presenter.userBestSellers() else presenter.bestSellers
                        args.putString("menuItemsJson", Gson().toJson(items))
                    }
                    1, 6 -> if (ReportManager.getInstance().isLoggedIn()) R.id.ordersFragment else R.id.loginFragment
                    5 -> R.id.favoritesFragment
                    9 -> R.id.orderTypeFragment
                    11, 15 -> R.id.cartFragment
                    13 -> R.id.promotionsFragment
                    else -> R.id.newMenuFragment
                }
                NavHostFragment.findNavController(fragment).navigate(destination, args)
            }
        }
    }
}
