/*
 * Runs one of several fixed UI actions on the object it is invoked with, choosing the action by
 * the mode set at construction. The actions show a loading dialog, dismiss dialogs, apply a saved
 * or current state, or set the toolbar title and action text from translations. Each mode casts
 * the argument to the activity type it expects, so passing the wrong activity throws
 * ClassCastException. Any mode outside 0 to 28, negatives included, falls through to dismissing
 * dialogs.
 */
package app.ui.actions

import appcore.AppSession
import core.AppManager
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import java.util.Locale
import kotlin.jvm.internal.Lambda

/**
 * arity goes only to the Lambda base. invoke always takes exactly one argument, and mode alone
 * decides the branch.
 */
class ActivityDialogAction(arity: Int, private val mode: Int) : Lambda<Unit>(arity), (Any) -> Unit {
    override fun invoke(obj: Any) {
        when (mode) {
            0 -> (obj as BaseActivity).showLoadingDialog()
            1 -> (obj as BaseActivity).showLoadingDialog()
            2 -> (obj as BaseActivity).dismissDialogs()
            3 -> (obj as BaseActivity).dismissDialogs()
            4 -> (obj as BaseActivity).dismissDialogs()
            5 -> (obj as BaseActivity).showLoadingDialog()
            6 -> (obj as BaseActivity).dismissDialogs()
            7 -> (obj as BaseActivity).dismissDialogs()
            8 -> (obj as BaseActivity).dismissDialogs()
            9 -> (obj as BaseActivity).dismissDialogs()
            // Modes 10 and 11 apply the state held by AppSession, while 22 and 23 use AppManager's
            // current state. In these pairs and the toolbar pairs, the even mode casts to
            // MainActivity and the odd mode to NavigationActivity.
            10 -> (obj as MainActivity).applyState(AppSession.getSavedState())
            11 -> (obj as NavigationActivity).applyState(AppSession.getSavedState())
            12 -> (obj as BaseActivity).showLoadingDialog()
            13 -> (obj as BaseActivity).showLoadingDialog()
            14 -> (obj as BaseActivity).showLoadingDialog()
            15 -> (obj as BaseActivity).dismissDialogs()
            16 -> (obj as BaseActivity).showLoadingDialog()
            17 -> (obj as BaseActivity).showLoadingDialog()
            18-> {
                (obj as MainActivity).run {
                    // Only the title is uppercased here. The action text is used as returned,
                    // unlike modes 20 and 21, where both texts are uppercased.
                    setToolbarTitle(AppManager.getInstance().getTranslations("choose_car", "CHOOSE CAR").uppercase(Locale.getDefault()))
                    setToolbarActionText(AppManager.getInstance().getTranslations("edit_caps", "EDIT"))
                }
            }
            19 -> {
                (obj as NavigationActivity).run {
                    setToolbarTitle(AppManager.getInstance().getTranslations("choose_car", "CHOOSE CAR").uppercase(Locale.getDefault()))
                    setToolbarActionText(AppManager.getInstance().getTranslations("edit_caps", "EDIT"))
                }
            }
            20 -> {
                (obj as MainActivity).run {
                    // uppercase uses the device's default locale, so locale-specific case rules
                    // apply to the translated text.
                    setToolbarTitle(AppManager.getInstance().getTranslations("edit_cars", "EDIT CARS").uppercase(Locale.getDefault()))
                    setToolbarActionText(AppManager.getInstance().getTranslations("done_caps", "DONE").uppercase(Locale.getDefault()))
                }
            }
            21 -> {
                (obj as NavigationActivity).run {
                    setToolbarTitle(AppManager.getInstance().getTranslations("edit_cars", "EDIT CARS").uppercase(Locale.getDefault()))
                    setToolbarActionText(AppManager.getInstance().getTranslations("done_caps", "DONE").uppercase(Locale.getDefault()))
                }
            }
            22 -> (obj as MainActivity).applyState(AppManager.getInstance().getCurrentState())
            23 -> (obj as NavigationActivity).applyState(AppManager.getInstance().getCurrentState())
            24 -> (obj as BaseActivity).showLoadingDialog()
            25 -> (obj as BaseActivity).dismissDialogs()
            26 -> (obj as BaseActivity).showLoadingDialog()
            27 -> (obj as BaseActivity).showLoadingDialog()
            28 -> (obj as BaseActivity).showLoadingDialog()
            else -> (obj as BaseActivity).dismissDialogs()
        }
    }
}
