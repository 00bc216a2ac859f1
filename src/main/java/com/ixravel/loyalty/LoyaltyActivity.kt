package com.ixravel.loyalty

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.listeners.ClickDispatcher
import app.loyalty.LoyaltyDialogFragment
import appcore.LoyaltyStore
import com.ixravel.base.BaseActivity
import core.AppManager
import loyalty.LoyaltyPresenter
import loyaltyui.RedeemPointsSheet
import mvp.ViewSetup

/**
 * The loyalty screen, which the order screen opens: the customer's points and code (loaded from the server), its
 * presenter (redeeming points in the sheet its button opens), the QR dialog of the code and the dialog open over it.
 */
class LoyaltyActivity : BaseActivity(), ViewSetup {
    val presenter by lazy { LoyaltyPresenter(this) }
    lateinit var loyaltyDialog: LoyaltyDialogFragment
    var openDialog: DialogFragment? = null
    private lateinit var pointsText: TextView
    private lateinit var codeButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pointsText = TextView(this)
        val redeem = Button(this).apply {
            text = AppManager.getInstance().getTranslations("redeem_points", "Redeem points")
            setOnClickListener {
                openDialog = RedeemPointsSheet().also { it.onAction = this@LoyaltyActivity; it.show(supportFragmentManager, "RedeemPoints") }
            }
        }
        codeButton = Button(this).apply { text = AppManager.getInstance().getTranslations("my_code", "My code") }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL; addView(pointsText); addView(redeem); addView(codeButton)
        })
        setupViews()
        presenter.loadLoyalty()
    }

    /** Shows the points of the loyalty account that was loaded last; its code opens in the QR dialog (ClickDispatcher). */
    override fun setupViews() {
        val points = LoyaltyStore.getInstance().getLoyalty()?.attributes?.points ?: 0
        pointsText.text = "${AppManager.getInstance().getTranslations("points", "Points")}: $points"
        LoyaltyStore.getInstance().getLoyalty()?.attributes?.qrCode?.let { codeButton.setOnClickListener(ClickDispatcher(QR_CODE, this, it)) }
    }

    companion object {
        /** ClickDispatcher's kind that shows the loyalty QR dialog (any kind past 12). */
        const val QR_CODE = 13
    }
}
