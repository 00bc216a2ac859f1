/*
 * Tests the feedback form: sending from the home screen, attaching an image through a content
 * picker, and digit conversion in the text input. The form's children are reached by position in
 * the content view, child 1 opening the picker and child 2 sending, so reordering the layout
 * breaks these tests. Sent feedback is read back from the test server's feedback collection.
 */
package com.ixravel.feedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.launch
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theHomesFeedbackSendsTheTextAndThePickedImageToTheServerButNoEmptyText() {
        val main = launch()
        // The home page is the nav host's primary fragment; its feedback row starts the feedback
        // activity, which is then built from the started Intent.
        val home = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment as NewMenuHomePageFragment
        home.binding.feedbackLayout.performClick()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val form = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Sending with empty text must not reach the server: the collection stays empty after the
        // backend settles.
        form.getChildAt(2).performClick()
        backend.settle()
        assertEquals(0, backend.server.collection("feedback").size())

        val image = Uri.parse("content://media/images/2")
        // Registers bytes for the Uri so the activity can read the picked image through its
        // ContentResolver.
        shadowOf(activity.contentResolver).registerInputStream(image, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        form.getChildAt(1).performClick()
        // Answers the picker's request with RESULT_OK and the image Uri.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(image))
        activity.binding.feedbackInput.setText("The fries were cold")
        form.getChildAt(2).performClick()
        // Waits for the activity to finish, which follows a successful send.
        backend.await { activity.isFinishing }
        val sent = backend.server.collection("feedback").single().asJsonObject["attributes"].asJsonObject
        assertEquals("The fries were cold", sent["text"].asString)
        assertEquals("AQID", sent["image"].asString)
    }

    @Test
    fun thePickedImageIsAttachedAndAFailedOrCancelledPickSaysSo() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val attach = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1)
        // Taps attach, checks that the picker is a GET_CONTENT request, and feeds back the given
        // result code and data.
        fun pick(code: Int, data: Intent?) {
            attach.performClick()
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
            shadowOf(activity).receiveResult(picker, code, data)
        }
        val image = Uri.parse("content://media/images/1")
        pick(Activity.RESULT_OK, Intent().setData(image))
        assertEquals(image, activity.selectedUri)

        // With result code 64 the toast shows the error extra, or a fallback message when there is
        // no data.
        pick(64, Intent().putExtra("extra.error", "Image too large"))
        assertEquals("Image too large", ShadowToast.getTextOfLatestToast())
        pick(64, null)
        assertEquals("Unknown Error!", ShadowToast.getTextOfLatestToast())
        // RESULT_OK without data counts as cancelled, and none of these failed picks clears the
        // earlier image.
        pick(Activity.RESULT_OK, null)
        assertEquals("Task Cancelled", ShadowToast.getTextOfLatestToast())
        assertEquals(image, activity.selectedUri)
    }

    @Test
    fun typedArabicDigitsShowAsLatinOnes() {
        val input = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get().binding.feedbackInput
        // Arabic-Indic digits typed into the input are replaced with ASCII digits, and the cursor
        // is left at the end of the text.
        input.setText("Order \u0661\u0660\u0664\u0662 was late")
        assertEquals("Order 1042 was late", input.text.toString())
        assertEquals(input.text.length, input.selectionEnd)
    }
}
