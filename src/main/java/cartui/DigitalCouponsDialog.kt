/*
 * The dialog's list is backed by [names], which fill rebuilds from [coupons] in the same order, so
 * a tapped row's position is also the index of its Campaign. refresh replaces the error flag,
 * count and coupons, refills the list and retitles the open dialog.
 */
package cartui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import com.ixravel.solosdk.api.models.objects.Campaign
import core.AppManager
import listeners.CouponsListener

/** The campaigns (digital coupons) the cart can take: a tap applies one; shown by CartFragment.showDigitalCoupons. */
class DigitalCouponsDialog : DialogFragment() {
    var isError = false
    var coupons: List<*> = emptyList<Campaign>()
    var listener: CouponsListener? = null
    var count = 0
    private var names: ArrayAdapter<String>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The adapter only exists from here on; a refresh before the dialog is built just stores
        // the values, and this fill then shows them.
        names = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        fill()
        return AlertDialog.Builder(requireContext()).setTitle(title()).setAdapter(names) { _, which ->
            listener?.onCouponSelected(coupons[which] as Campaign)
            dismiss()
        }.setNegativeButton(AppManager.getInstance().getTranslations("cancel", "CANCEL"), null).create()
    }

    /** Shows a new result while the dialog is open ([loading] is not shown). */
    fun refresh(isError: Boolean, loading: Boolean, count: Int, coupons: List<*>) {
        this.isError = isError
        this.count = count
        this.coupons = coupons
        fill()
        dialog?.setTitle(title())
    }

    private fun fill() = names?.run {
        clear()
        addAll(coupons.map { (it as Campaign).attributes.name.orEmpty() })
    }

    /**
     * With no error and count 3, the default title reads "COUPONS (3)"; [count] is shown as given,
     * not taken from the list's size.
     */
    private fun title() = if (isError) AppManager.getInstance().getTranslations("an_error_occurred", "An error occurred")
    else AppManager.getInstance().getTranslations("coupons_caps", "COUPONS") + " (" + count + ")"
}
