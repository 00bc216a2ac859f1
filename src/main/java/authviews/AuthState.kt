package authviews

import android.os.Bundle
import androidx.navigation.NavArgs

/** The sign-in screen's navigation arguments: the tab to open, and where the user came from (sent back as the result). */
data class AuthState(
    val isLogin: Boolean,
    val isCheckout: Boolean,
    val historyId: String?,
    val account: Boolean,
    val paymentSetting: String?,
    val kuwaitAddress: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AuthState(
            bundle.getBoolean("isLogin", true), bundle.getBoolean("isCheckout"), bundle.getString("historyId"),
            bundle.getBoolean("account"), bundle.getString("paymentSetting"), bundle.getBoolean("kuwaitAddress"),
        )
    }
}
