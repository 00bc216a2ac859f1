package com.ixravel.loyalty

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.loyalty.LoyaltyDialogFragment
import appcore.LoyaltyStore
import com.ixravel.base.BaseActivity
import core.AppManager
import loyalty.LoyaltyPresenter
import loyaltyui.RedeemPointsSheet
import mvp.ViewSetup

/**
 * The loyalty screen, which the order screen opens: the customer's points (loaded from the server), its presenter
 * (redeeming points in the sheet its button opens), the QR dialog it shows and the dialog open over it.
 */
class LoyaltyActivity : BaseActivity(), ViewSetup {
    val presenter by lazy { LoyaltyPresenter(this) }
    lateinit var loyaltyDialog: LoyaltyDialogFragment
    var openDialog: DialogFragment? = null
    private lateinit var pointsText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pointsText = TextView(this)
        val redeem = Button(this).apply {
            text = AppManager.getInstance().getTranslations("redeem_points", "Redeem points")
            setOnClickListener {
                openDialog = RedeemPointsSheet().also { it.onAction = this@LoyaltyActivity; it.show(supportFragmentManager, "RedeemPoints") }
            }
        }
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(pointsText); addView(redeem) })
        setupViews()
        presenter.loadLoyalty()
    }

    /** Shows the points of the loyalty account that was loaded last. */
    override fun setupViews() {
        val points = LoyaltyStore.getInstance().getLoyalty()?.attributes?.points ?: 0
        pointsText.text = "${AppManager.getInstance().getTranslations("points", "Points")}: $points"
    }
}
