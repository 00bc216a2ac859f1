/*
 * Lists every order type except NONE by its translated name; a tap stores the chosen type with
 * AppManager, then hands it to the callback.
 */
package homepage

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixravel.solosdk.api.models.objects.OrderType
import core.AppManager

/** Asks for the order type of a scheduled order: the pick is saved and handed to [callback]. */
class OrderTypeDialog(val callback: (Any?) -> Unit) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val types = OrderType.values().filter { it != OrderType.NONE }
        // Labels keep the order of types, so which indexes both; a constant named A_B looks up
        // "a_b", falling back to "A-B".
        val labels = types.map { AppManager.getInstance().getTranslations(it.name.lowercase(), it.name.replace('_', '-')) }
        return AlertDialog.Builder(requireContext())
            .setTitle(AppManager.getInstance().getTranslations("select_order_type", "SELECT ORDER TYPE"))
            .setItems(labels.toTypedArray()) { _, which ->
                AppManager.getInstance().setOrderType(types[which])
                // The type is stored before the callback runs, so anything the callback reads from
                // AppManager is already the new type.
                callback(types[which])
            }
            .create()
    }
}
