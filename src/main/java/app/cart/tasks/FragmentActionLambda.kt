/*
 * Dispatches one-argument callbacks by actionId. invoke casts its argument to the activity,
 * fragment, item animator or result type that the selected branch expects, then calls one
 * operation on it: refreshing menus, showing or dismissing dialogs, handling deep-link intents, or
 * notifying adapters. The class itself keeps no state besides actionId. Shared state is read from
 * AppSession, AppManager and DeepLinkHolder. Callers must pass an argument that matches the
 * branch's cast, or a ClassCastException is thrown.
 */
package app.cart.tasks

import android.content.Intent
import deeplinks.DeepLinkHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.auth.views.AuthActivity
import com.ixravel.base.BaseActivity
import com.ixravel.cart.views.CartFragment
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import com.ixravel.newmenu.views.NewMenuFragment
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import dialogs.DialogTask
import actions.HomePageTask
import cartlogic.CartUpdateTask
import presenter.CartPresenterImpl
import results.ResultHolder
import bindings.ToolbarBinding
import kotlin.jvm.internal.Lambda
import viewutils.ViewUtils
import core.AppConfig
import core.AppManager
import appcore.AppSession
import callbacks.ActionCallback
import app.lambdas.ScreenConfig
import androidx.recyclerview.widget.SimpleItemAnimator

// Several small callbacks share this class; actionId selects which body runs.
class FragmentActionLambda(arity: Int, @JvmField val actionId: Int) : Lambda<Any?>(arity), ActionCallback {
  
  /**
   * Fixes arity 1 and actionId 24, the branch that returns null.
   */
  constructor(config: ScreenConfig) : this(1, 24)
  
  /**
   * Returns Unit for every branch except 24.
   */
  override fun invoke(it: Any?): Any? {
    when (actionId) {
      5 -> {
        // Runs a CartUpdateTask built from the fragment's presenter and 1 through AppSession.run.
        // Branch 2 does the same.
        AppSession.run(CartUpdateTask((it as CartFragment).cartPresenter as CartPresenterImpl, 1))
      }
      6 -> {
        (it as MainActivity).handleDeepLinkIntent(AppSession.savedIntent())
      }
      10 -> {
        (it as BaseActivity).runOnUiThread(DialogTask(it,1))
      }
      11 -> {
        (it as SimpleItemAnimator).setSupportsChangeAnimations(false)
      }
      12 -> {
        (it as MainActivity).showLoadingDialog()
      }
      13 -> {
        (it as MainActivity).startRefresh()
        (it as MainActivity).presenter.fetchMenu()
      }
      15 -> {
        (it as BaseActivity).setCartExpiry()
      }
      18 -> {
        (it as MainActivity).startRefresh()
        (it as MainActivity).presenter.fetchMenu()
      }
      20 -> {
        (it as AuthActivity).setResult(android.app.Activity.RESULT_OK, Intent())
        (it as AuthActivity).finish()
      }
      22 -> {
        (it as MainActivity).trackScreenView(false)
      }
      25 -> {
        (it as MainActivity).handleDeepLinkIntent(AppManager.getInstance().initIntent())
      }
      26 -> {
        (it as NavigationActivity).handleDeepLinkIntent(AppManager.getInstance().initIntent())
      }
      2 -> {
        AppSession.run(CartUpdateTask((it as CartFragment).cartPresenter as CartPresenterImpl, 1))
      }
      8 -> {
        // Logs the event with the parameters held statically in DeepLinkHolder.
        FirebaseAnalytics.getInstance(it as BaseActivity).logEvent("add_to_cart_event", DeepLinkHolder.sAddToCartEvent)
      }
      14 -> {
        (it as MainActivity).isSettingsUpdateTime = false
      }
      16 -> {
        (it as MainActivity).isSettingsUpdateTime = false
      }
      19 -> {
        (it as MainActivity).isSettingsUpdateTime = false
      }
      23 -> {
        (it as NavigationActivity).trackScreenView(false)
      }
      21 -> {
        (it as AuthActivity).finish()
      }
      17 -> {
        // Only casts, so this throws for anything but a MainActivity and otherwise does nothing.
        it as MainActivity
      }
      9 -> {
        // Compares the configured id to this literal, ignoring case. On any other id the argument
        // is never cast, and nothing happens.
        if(AppConfig.configId().equals("SpeWD37HZx9Uqora", true)){
            (it as BaseActivity).showLoadingDialog()
        }
      }
      3 -> {
        (it as NewMenuFragment).adapter.notifyDataSetChanged()
      }
      4 -> {
        // Null adapters are skipped. An exception from one adapter is printed and swallowed, which
        // leaves the adapters after it un-notified.
        val fragment = it as NewMenuHomePageFragment
        try {
            fragment.favoritesAdapter?.notifyDataSetChanged()
            fragment.bestSellersAdapter?.notifyDataSetChanged()
            fragment.recentOrdersAdapter?.notifyDataSetChanged()
        } catch(ex: Exception){
            ex.printStackTrace()
        }
      }
      27 -> {
        (it as BaseActivity).dismissDialogs()
      }
      28 -> {
        (it as BaseActivity).showLoadingDialog()
      }
      7 -> {
        (it as NavigationActivity).handleDeepLinkIntent(AppSession.savedIntent())
      }
      0 -> {
        (it as NewMenuFragment).checkLocationChange(true)
      }
      // If the fragment has no activity, getActivity returns null and no task is posted.
      1 -> {
        (it as NewMenuHomePageFragment).getActivity()?.runOnUiThread(
                                                    HomePageTask(
                                                        1,
                                                        (it as NewMenuHomePageFragment),
                                                        true
                                                    )
                                                )
      }
      24 -> {
        // Returns null instead of Unit.
        it as ResultHolder
        return null
      }
      else -> {
        // Any actionId not matched above hides the NavigationActivity toolbar's back button.
        ViewUtils.hide(((it as NavigationActivity).binding.toolbar as ToolbarBinding).back)
      }
    }
    return Unit
  }
}
