/*
 * Checks that the gateway screen forwards at once to MainActivity and turns the stored store's
 * forceLocation number into a boolean extra. It then checks that MainActivity reads the extras it
 * is given.
 */
package com.ixravel.main

import com.ixravel.solosdk.api.models.objects.Store
import core.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GatewayActivityTest {
    /**
     * Puts store in the shared AppManager instance and launches the gateway. Whatever the store,
     * every launch must start MainActivity with home set and finish the gateway.
     */
    private fun launchWith(store: Store?): Pair<GatewayActivity, android.content.Intent> {
        AppManager.getInstance().setStore(store)
        val gateway = Robolectric.buildActivity(GatewayActivity::class.java).setup().get()
        val next = shadowOf(gateway).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("home", false))
        assertTrue(gateway.isFinishing)
        return gateway to next
    }

    private fun storeWithForceLocation(value: Int) =
        Store().apply { attributes = Store.Attributes().apply { forceLocation = value } }

    @Test
    fun opensMainActivityWithTheStoredStoresForceLocation() {
        // Each default is the opposite of the expected value, so a missing extra fails the check:
        // forceLocation 0 gives false and 2 gives true.
        assertEquals(false, launchWith(storeWithForceLocation(0)).second.getBooleanExtra("forceLocation", true))
        assertEquals(true, launchWith(storeWithForceLocation(2)).second.getBooleanExtra("forceLocation", false))
    }

    @Test
    fun firstStartWithoutAStoredStoreOpensMainActivity() {
        assertEquals(false, launchWith(null).second.getBooleanExtra("forceLocation", true))
    }

    @Test
    fun mainActivityReadsTheGatewayExtras() {
        val intent = launchWith(storeWithForceLocation(1)).second
        // The intent the gateway built for forceLocation 1 is given to MainActivity as its start
        // intent.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(main.home)
        assertTrue(main.forceLocation)
        assertEquals(main.getString(com.ixravel.R.string.app_name), main.supportActionBar!!.title)
    }
}
