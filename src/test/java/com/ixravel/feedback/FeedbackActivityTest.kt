package com.ixravel.feedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @Test
    fun thePickedImageIsAttachedAndAFailedOrCancelledPickSaysSo() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val attach = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1)
        fun pick(code: Int, data: Intent?) {
            attach.performClick()
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
            shadowOf(activity).receiveResult(picker, code, data)
        }
        val image = Uri.parse("content://media/images/1")
        pick(Activity.RESULT_OK, Intent().setData(image))
        assertEquals(image, activity.selectedUri)

        pick(64, Intent().putExtra("extra.error", "Image too large"))
        assertEquals("Image too large", ShadowToast.getTextOfLatestToast())
        pick(64, null)
        assertEquals("Unknown Error!", ShadowToast.getTextOfLatestToast())
        pick(Activity.RESULT_OK, null)
        assertEquals("Task Cancelled", ShadowToast.getTextOfLatestToast())
        assertEquals(image, activity.selectedUri)
    }

    @Test
    fun typedArabicDigitsShowAsLatinOnes() {
        val input = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get().binding.feedbackInput
        input.setText("Order \u0661\u0660\u0664\u0662 was late")
        assertEquals("Order 1042 was late", input.text.toString())
        assertEquals(input.text.length, input.selectionEnd)
    }
}
