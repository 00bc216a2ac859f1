package cartui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The cart screen's navigation arguments: opened from checkout; the order type can't be changed there. */
class CartViewModel(val fromCheckout: Boolean, val checkoutDisabled: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CartViewModel(bundle.getBoolean("fromCheckout"), bundle.getBoolean("checkoutDisabled"))
    }
}
