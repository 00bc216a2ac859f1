package itemtasks

import android.content.Context
import com.ixravel.solosdk.api.models.objects.MenuItem
import itemtracking.TrackItemTask
import managers.AdapterManager

/** Logs the analytics event "add_to_cart" for [item] from the popular-now list, on [manager]'s executor. */
class AddItemTask(val manager: AdapterManager, val item: MenuItem, val context: Context) : Runnable {
    override fun run() = TrackItemTask.log(context, item)
}
