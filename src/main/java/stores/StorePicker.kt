package stores

import com.ixravel.solosdk.api.models.objects.Store

/** A list of stores with one selected at [position] (handlers.ActionHandler re-selects the saved store there). */
interface StorePicker {
    val position: Int

    fun selectStore(animate: Boolean, store: Store?, address: Any?, position: Int, scroll: Boolean)
}
