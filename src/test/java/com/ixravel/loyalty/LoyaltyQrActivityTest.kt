/*
 * Starts the loyalty QR screen with a code and 61 seconds left, then waits for the 512-pixel code
 * image. It then advances the main looper's clock to walk the countdown through one tick and on to
 * expiry.
 */
package com.ixravel.loyalty

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoyaltyQrActivityTest {
    /**
     * Moves the main looper's scheduled clock forward by ms and runs every timer tick due in that
     * span.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun showsTheCodeAndItsCountdownUntilItExpires() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoyaltyQrActivity::class.java)
            .putExtra("code", "LOY-7788").putExtra("remainingTime", 61_000L)
        val activity = Robolectric.buildActivity(LoyaltyQrActivity::class.java, intent).setup().get()
        val binding = activity.binding
        // The loop waits in real time rather than on the looper's clock, for up to 10 seconds. It
        // runs the main looper every 10 ms so the image can be set as soon as it is ready.
        val end = System.currentTimeMillis() + 10_000
        while (binding.qrImage.drawable == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(512, (binding.qrImage.drawable as BitmapDrawable).bitmap.width)
        assertEquals("LOY-7788", binding.codeText.text.toString())
        assertEquals(View.VISIBLE, binding.timerLayout.visibility)
        assertEquals(View.GONE, binding.infoText.visibility)
        assertEquals("01:01", binding.timerText.text.toString())
        idle(1_000)
        assertEquals("01:00", binding.timerText.text.toString())

        // Another 60 seconds uses up the 61 given, so the code must fade to 0.3, the timer must
        // hide and the countdown must be dropped.
        idle(60_000)
        assertEquals(0.3f, binding.qrImage.alpha)
        assertEquals(View.GONE, binding.timerLayout.visibility)
        assertEquals(View.VISIBLE, binding.expiredText.visibility)
        assertNull(activity.countDownTimer)
    }
}
