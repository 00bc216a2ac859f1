/*
 * Both this Runnable and AddItemTask call log, so the event's parameters are built in one place.
 */
package itemtracking

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppSettings
import executors.AppExecutors

/** Logs the analytics event "add_to_cart" for [item] (its id, name and price), on [executors]' background thread. */
class TrackItemTask(val executors: AppExecutors, val item: MenuItem, val context: Context) : Runnable {
    override fun run() = log(context, item)

    companion object {
        fun log(context: Context, item: MenuItem) {
            val params = Bundle()
            params.putString("item_id", item.id)
            // The name is in the app's current language, so the same item logs a different name in
            // each language.
            params.putString("item_name", item.getName(AppSettings.getInstance().getLanguage()))
            // This is the item's base price from its attributes; no chosen modifiers are added.
            params.putDouble("price", item.attributes.price)
            FirebaseAnalytics.getInstance(context).logEvent("add_to_cart", params)
        }
    }
}
