/*
 * Drives two countdowns that tick once a second, chosen by kind. Kind 0 counts down an order's
 * time on an OrderFragment, and any other kind counts down a loyalty QR code on LoyaltyQrActivity.
 * Each tick writes the remaining time as localized mm:ss text. On finish, the order screen
 * switches to a chronometer counting up from zero, while the loyalty screen greys out the code and
 * marks it expired. The target is cast by kind, so it must match the kind given.
 */
package app.orders.ui

import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import com.ixravel.base.BaseActivity
import com.ixravel.history.views.OrderFragment
import com.ixravel.loyalty.LoyaltyQrActivity
import core.AppConfig
import core.AppSettings
import java.util.Locale
import java.util.concurrent.TimeUnit

class CountdownTicker(val target: Any, millisInFuture: Long, val kind: Int) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onFinish() {
        when (kind) {
            0 -> {
                val orderFragment = target as OrderFragment
                // The analytics action runs only while the fragment is attached to an activity
                // that is a BaseActivity.
                orderFragment.activity?.let { activity ->
                    val action = RefundAnalyticsAction(orderFragment, 2)
                    (activity as? BaseActivity)?.let { action.invoke(it) }
                }
                // For right-to-left layouts the sign goes before the elapsed time, otherwise after
                // it. The base is reset to now, so the chronometer shows time since expiry.
                orderFragment.binding.timer.format =
                    if (AppSettings.getInstance().isRtl() || AppSettings.getInstance().isRtlLayout()) "-%s" else "%s-"
                orderFragment.binding.timer.base = SystemClock.elapsedRealtime()
                orderFragment.binding.timer.start()
                orderFragment.binding.timer.onChronometerTickListener =
                    OrderTimerTickListener(orderFragment, 1)
            }
            else -> {
                val loyaltyQrActivity = target as LoyaltyQrActivity
                loyaltyQrActivity.binding.qrImage.alpha = 0.3f
                loyaltyQrActivity.binding.codeText.alpha = 0.6f
                loyaltyQrActivity.binding.codeText.setTextColor(
                    ContextCompat.getColor(
                        loyaltyQrActivity,
                        2131099820
                    )
                )
                loyaltyQrActivity.binding.timerLayout.visibility = View.GONE
                loyaltyQrActivity.binding.expiredText.visibility = View.VISIBLE
                // Clears the activity's countDownTimer field once the expired state is shown.
                loyaltyQrActivity.countDownTimer = null
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            0 -> {
                val orderFragment = target as OrderFragment
                val binding = orderFragment.binding
                val minString: String
                // Seconds are the remainder within the current minute, and both parts are padded
                // to two digits. For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds,
                // shown as 02:05. Minutes past 99 are not cut, so 6000000 ms shows 100:00.
                if (millisUntilFinished > 0) {
                    val minutes = String.format(
                        Locale.getDefault(),
                        "%d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                    )
                    val seconds = String.format(
                        Locale.getDefault(),
                        "%d",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(
                                        millisUntilFinished
                                    )
                                )
                    )
                    val countDownSecString = if (seconds.length == 1) "0$seconds" else seconds
                    val countDownMinString = if (minutes.length == 1) "0$minutes" else minutes
                    minString = AppConfig.localizeNumber(countDownMinString) + ":" +
                            AppConfig.localizeNumber(countDownSecString)
                } else {
                    minString = AppConfig.localizeNumber("00") + ":" + AppConfig.localizeNumber("00")
                }
                binding.countdownText.text = minString
                // From three minutes left downward, the analytics action runs again on every tick,
                // not just once.
                if (millisUntilFinished <= 180000L) {
                    orderFragment.activity?.let { activity ->
                        val action = RefundAnalyticsAction(orderFragment, 3)
                        (activity as? BaseActivity)?.let { action.invoke(it) }
                    }
                }
            }
            else -> {
                val loyaltyQrActivity = target as LoyaltyQrActivity
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                val seconds =
                    TimeUnit.MILLISECONDS.toSeconds(
                        millisUntilFinished - TimeUnit.MINUTES.toMillis(
                            minutes
                        )
                    )
                // Uses the same split through %02d in the default locale, so 65000 ms gives 01:05.
                // A null result from localizeNumber leaves the label empty.
                val timeText = AppConfig.localizeNumber(
                    String.format(
                        "%02d:%02d",
                        minutes,
                        seconds
                    )
                ) ?: ""
                loyaltyQrActivity.binding.timerText.text = timeText
            }
        }
    }
}
