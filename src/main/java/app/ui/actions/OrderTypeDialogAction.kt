/*
 * Acts on an activity for an order type fragment, with behaviour chosen by mode. Mode 0 dismisses
 * dialogs, logs an OrderTypeSelection event carrying the address, then navigates back. Other modes
 * treat the address string as an alert message. Mode 1 shows it plainly, and any other mode adds
 * an OK button handled by OrderDialogDispatcher with mode 2.
 */
package app.ui.actions

import app.order.OrderDialogDispatcher
import core.AppManager
import com.ixravel.base.BaseActivity
import com.ixravel.order.views.OrderTypeFragment
import kotlin.jvm.internal.Lambda

class OrderTypeDialogAction(
    private val fragment: OrderTypeFragment,
    private val address: String,
    private val mode: Int
) : Lambda<Unit>(1), (Any) -> Unit {

    /**
     * Convenience form that always selects mode 0, the logging path.
     */
    constructor(address: String, fragment: OrderTypeFragment) : this(fragment, address, 0)

    override fun invoke(obj: Any) {
        when (mode) {
            0 -> {
                (obj as BaseActivity).run {
                    dismissDialogs()
                    val properties = HashMap<String, String>()
                    var finalAddress = address
                    // Caps the logged value at 100 characters. For example, a 150-character
                    // address is sent as its first 100 characters, and shorter addresses pass
                    // unchanged.
                    if (finalAddress.length > 100) {
                        finalAddress = finalAddress.substring(0, 100)
                    }
                    properties.put("Delivery", finalAddress)
                    fragment.logEvent("OrderTypeSelection", properties, "", 0.0)
                    // Navigation happens last, after the event has been logged.
                    onBackPressed()
                }
            }
            1 -> {
                (obj as BaseActivity).run {
                    // Skips all work once the activity is finishing or destroyed, so no dialog is
                    // opened on a dead window.
                    if (isFinishing || isDestroyed) return@run
                    // dismissAllowingStateLoss avoids the exception a normal dismiss throws after
                    // the host has saved its state.
                    fragment.loadingDialog?.dismissAllowingStateLoss()
                    showAlertDialog("", address)
                }
            }
            else -> {
                (obj as BaseActivity).run {
                    if (isFinishing || isDestroyed) return@run
                    fragment.loadingDialog?.dismissAllowingStateLoss()
                    showAlertDialog("", address, AppManager.getInstance().getTranslations("ok"), OrderDialogDispatcher(fragment, 2))
                }
            }
        }
    }
}
