package com.ixravel.loyalty

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.CountDownTimer
import bindings.LoyaltyQrBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.ixravel.R
import com.ixravel.base.BaseActivity
import company.tap.gosellapi.internal.activities.ActionRunnable
import helpers.AppHelpers

/**
 * A loyalty code (extra "code") as a QR code and as text, valid for "remainingTime" ms: the countdown runs
 * until then, when the code fades out. The QR code is drawn off the main thread, then shown by ActionRunnable.
 */
class LoyaltyQrActivity : BaseActivity() {
    lateinit var binding: LoyaltyQrBinding
    var code = ""
    var remainingTime = 0L
    var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loyalty_qr)
        binding = LoyaltyQrBinding(findViewById(R.id.loyaltyQrRoot))
        code = intent.getStringExtra("code").orEmpty()
        remainingTime = intent.getLongExtra("remainingTime", 0L)
        AppHelpers.setTranslatedText("loyalty_code_info", "Show this code at the counter", binding.infoText)
        AppHelpers.setTranslatedText("loyalty_code_expired", "This code has expired", binding.expiredText)
        if (code.isEmpty()) return
        Thread {
            val drawable = BitmapDrawable(resources, qrCode(code, 512))
            runOnUiThread(ActionRunnable(QR_CODE_READY, this, drawable))
        }.start()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        /** ActionRunnable's kind that shows the QR code, the code and the countdown (any kind past 16). */
        const val QR_CODE_READY = 17

        /** [text] as a black-on-white QR code of [size] pixels square. */
        @JvmStatic
        fun qrCode(text: String, size: Int): Bitmap {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        }
    }
}
