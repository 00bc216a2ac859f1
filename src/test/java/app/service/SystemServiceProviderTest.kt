/*
 * Checks SystemServiceProvider, whose integer argument decides what invoke returns. 8 gives a
 * Repository whose device state wraps system services, the content resolver and the configuration.
 * 21 gives the package name, 19 the content resolver, and -1 a UserManager.
 */
package app.service

import android.content.Context
import android.os.Environment
import android.os.UserManager
import deviceinfo.Repository
import deviceinfo.ResourceSignals
import hardware.HardwareWrapper
import memory.MemoryInfoHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs
import resolvers.ResolverHolder
import security.SecurityHolder

@RunWith(RobolectricTestRunner::class)
class SystemServiceProviderTest {
    @Test
    fun theDeviceStateIsGatheredFromAndroidsOwnServices() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Robolectric's registerStats takes the block count, free blocks and available blocks, so
        // the data directory reports 100 blocks in total.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10)
        val state = (SystemServiceProvider(context, 8).invoke() as Repository).deviceState
        val memory = state.memory as MemoryInfoHolder
        assertNotNull(memory.activityManager)
        assertEquals(100L, memory.statFs!!.blockCountLong)
        assertNotNull((state.sensors as HardwareWrapper).manager)
        (state.security as SecurityHolder).run { assertNotNull(policyManager); assertNotNull(keyguardManager) }
        assertSame(context.contentResolver, (state.resolver as ResolverHolder).resolver)
        assertEquals(context.resources.configuration, (state.resources as ResourceSignals).configuration)

        assertEquals(context.packageName, SystemServiceProvider(context, 21).invoke())
        assertSame(context.contentResolver, SystemServiceProvider(context, 19).invoke())
        assertTrue(SystemServiceProvider(context, -1).invoke() is UserManager)
    }
}
