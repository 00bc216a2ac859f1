/*
 * Runs BackProgressCollector over a fake back-gesture flow against a BackStackNavigator holding
 * two real NavBackStackEntry objects. The flow records busy and progress before and after emitting
 * one BackEvent at 0.4. It also checks that the whole back stack is marked as transitioning while
 * the gesture runs. A completed flow pops to home, a CancellationException keeps both screens, and
 * busy ends false either way.
 */
package app.service

import android.os.Bundle
import android.window.BackEvent
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CancellationException

@RunWith(RobolectricTestRunner::class)
class BackProgressCollectorTest {
    @Navigator.Name("screen")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, extras: Extras?) = destination
        override fun popBackStack() = true
    }

    private val backStack = mutableStateOf(screens())
    private val navigator = BackStackNavigator(backStack)
    /**
     * Starting at 0.7 means the first record, 0f, shows that the collector resets progress before
     * the gesture's first event.
     */
    private val progress = mutableFloatStateOf(0.7f)
    private val busy = mutableStateOf(false)
    private val seen = mutableListOf<Pair<Boolean, Float>>()

    /** Home (1) with an item screen (2) on top, as a NavController keeps them. */
    private fun screens(): List<NavBackStackEntry> {
        val controller = NavController(RuntimeEnvironment.getApplication())
        val screens = ScreenNavigator()
        controller.navigatorProvider.addNavigator(screens)
        val graph = NavGraph(controller.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        listOf(1, 2).forEach { graph.addDestination(screens.createDestination().apply { id = it }) }
        graph.startDestination = 1
        controller.graph = graph
        controller.navigate(2)
        return listOf(controller.getBackStackEntry(1), controller.getBackStackEntry(2))
    }

    private fun gesture(cancelled: Boolean) = flow {
        // This is read before any event, so busy is still false and progress has already been
        // reset to 0.
        seen += busy.value to progress.floatValue
        assertEquals(backStack.value.toSet(), navigator.state().transitioning)
        // The event's progress, 0.4, is the value the collector copies into progress, with busy
        // set to true.
        emit(BackEvent(0f, 0f, 0.4f, BackEvent.EDGE_LEFT))
        seen += busy.value to progress.floatValue
        // Throwing after the emit ends collection the way a cancelled back gesture does.
        if (cancelled) throw CancellationException("gesture cancelled")
    }

    @Test
    fun aFinishedGesturePopsTheTopScreen() = runBlocking {
        val home = backStack.value[0]
        BackProgressCollector(navigator, progress, backStack, busy).collect(gesture(cancelled = false))
        assertEquals(listOf(false to 0f, true to 0.4f), seen)
        assertFalse(busy.value)
        assertEquals(listOf(home), backStack.value)
        // After the pop, only home remains in the transitioning set.
        assertEquals(setOf(home), navigator.state().transitioning)
    }

    @Test
    fun aCancelledGestureKeepsBothScreens() = runBlocking {
        val before = backStack.value
        BackProgressCollector(navigator, progress, backStack, busy).collect(gesture(cancelled = true))
        assertEquals(listOf(false to 0f, true to 0.4f), seen)
        assertFalse(busy.value)
        assertEquals(before, backStack.value)
    }
}
