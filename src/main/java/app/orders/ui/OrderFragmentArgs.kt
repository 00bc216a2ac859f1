/*
 * Reads the order_id navigation argument out of a Bundle into a typed holder.
 */
package app.orders.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class OrderFragmentArgs(val orderId: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderFragmentArgs {
            bundle.setClassLoader(OrderFragmentArgs::class.java.classLoader)
            // A missing key and a key present with a null value each throw
            // IllegalArgumentException with its own message.
            if (!bundle.containsKey("order_id")) {
                throw IllegalArgumentException("Required argument \"order_id\" is missing and does not have an android:defaultValue")
            }
            val orderId = bundle.getString("order_id")
                ?: throw IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.")
            return OrderFragmentArgs(orderId)
        }
    }
}
