package appcore

import com.ixravel.solosdk.api.models.objects.Loyalty

/** The customer's loyalty account as last loaded from the server (CallbackDispatcher's loyalty result). */
class LoyaltyStore private constructor() {
    private var loyalty: Loyalty? = null

    fun getLoyalty() = loyalty

    fun setLoyalty(value: Loyalty?) {
        loyalty = value
    }

    companion object {
        private val instance = LoyaltyStore()

        @JvmStatic
        fun getInstance() = instance
    }
}
