package databinding

import android.view.View
import android.widget.EditText

/** The redeem-points sheet's views: the points to redeem ("points in SAR"). */
class RedeemPointsBinding(val root: View, val pointsInSar: EditText)
