package dialogs

import android.app.Dialog

/** Hears the address-details dialog's save: the area, district and city the customer picked. */
interface AddressDetailsListener {
    fun saveCustomerAddress(d: Dialog, selectedArea: String?, selectedDistrict: String?, selectedCity: String?)
}
