/*
 * Checks ReportHelper built with 11. Text that is not JSON starts nothing. A JSON answer is saved
 * whole under KEY_LOGIN_RESPONSE and starts a task-clearing intent that opens MainActivity at its
 * login destination, and an error starts MainActivity.
 */
package app.util.reporting

import android.content.Intent
import com.ixravel.R
import com.ixravel.main.MainActivity
import core.AppManager
import java.io.IOException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReportHelperTest {
    @Test
    fun sessionAnswerIsSavedAndLoginOpensInPlaceOfTheScreens() {
        // ReportHelper is given no activity, so its started intents are read from the
        // application's shadow.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        ReportHelper(11).onSuccess("not json")
        assertNull(app.nextStartedActivity)

        ReportHelper(11).onSuccess(JSONObject("{\"data\": {\"id\": \"7\"}}"))
        val saved = AppManager.getInstance().preferences.getString(AppManager.KEY_LOGIN_RESPONSE, null)
        assertEquals("{\"data\":{\"id\":\"7\"}}", saved)
        val login = app.nextStartedActivity
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Building MainActivity from the captured intent checks where that intent lands, not only
        // that it was sent.
        val main = Robolectric.buildActivity(MainActivity::class.java, login).setup().get()
        assertEquals(R.id.loginFragment, main.navController.currentDestination!!.id)

        ReportHelper(11).onError(IOException("offline"))
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
