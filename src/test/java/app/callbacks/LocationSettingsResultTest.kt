/*
 * Drives both location-settings callbacks with ready-made tasks. Success makes the branches screen
 * take the last known GPS location and reorder its stores. A resolvable refusal (status 6) starts
 * the resolution with request code 1, and an unfixable one (8502) only shows a toast.
 */
package app.callbacks

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.ixravel.TestBackend
import com.ixravel.addresses.views.AddressesActivity
import com.ixravel.branches.BranchesActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The answers of the location-settings check (the settings client needs Play services, so its tasks are made here). */
@RunWith(RobolectricTestRunner::class)
class LocationSettingsResultTest {
    @get:Rule
    val backend = TestBackend()

    private fun refused(status: Int): Task<Any?> {
        // An immutable PendingIntent, only so that the exception carries a resolution to start.
        val resolution = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent("settings"), PendingIntent.FLAG_IMMUTABLE)
        // Tasks.forException gives an already-failed task, so onComplete sees the refusal at once.
        return Tasks.forException(ResolvableApiException(Status(status, "location off", resolution)))
    }

    @Test
    fun fittingSettingsTakeTheLocationAResolvableRefusalAsksAndAnUnfixableOneIsTold() {
        val app = RuntimeEnvironment.getApplication()
        // The grant lets the screen read the location set on the shadow LocationManager below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val branches = Robolectric.buildActivity(BranchesActivity::class.java).setup().get()
        // The three stores must be loaded first, so that their order after the location arrives
        // can be checked.
        backend.await { branches.presenter.stores.size == 3 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 24.812; longitude = 46.64; time = 2 })
        // A successful task with a null result means the settings fit; the screen then takes the
        // fix set above, 24.812 and 46.64.
        MultiCallback(branches, 0).onComplete(Tasks.forResult(null))
        assertEquals(24.812, branches.presenter.location.latitude, 1e-9)
        // With that location, store s3 comes first.
        assertEquals("s3", branches.presenter.stores[0].id)

        MultiCallback(branches, 0).onComplete(refused(6))
        // A resolvable status starts the PendingIntent for a result, with request code 1.
        assertEquals(1, shadowOf(branches).lastIntentSenderRequest.requestCode)

        val addresses = Robolectric.buildActivity(AddressesActivity::class.java).setup().get()
        // CallbackDispatcher kind 8 answers the same check on the addresses screen; the unfixable
        // status ends in a toast only.
        CallbackDispatcher(addresses, 8).onComplete(refused(8502))
        assertEquals("Settings change unavailable", ShadowToast.getTextOfLatestToast())
        CallbackDispatcher(addresses, 8).onComplete(refused(6))
        assertEquals(1, shadowOf(addresses).lastIntentSenderRequest.requestCode)
    }
}
