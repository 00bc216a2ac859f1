package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tbuonomo.viewpagerdotsindicator.StrokeDotsIndicator

/**
 * The home screen's "option-4" design (R.layout.home_options): the slider background, its dots and four tiles,
 * check out our menu (top left), find a promo (top right), find our branches (bottom left), leave us a review
 * (bottom right).
 */
class HomeOptionsBinding(
    val root: ConstraintLayout, val aReviewTextView: TextView, val branchesTextView: TextView, val checkOutTextView: TextView,
    val checkOutLayout: View, val dotsIndicator: StrokeDotsIndicator, val findATextView: TextView, val findALayout: View,
    val findOurTextView: TextView, val findOurLayout: View, val leaveUsLayout: View, val leaveUsTextView: TextView,
    val ourMenuTextView: TextView, val promoTextView: TextView, val sliderBackgroundView: View,
) {
    val topLeftOptionLayout get() = checkOutLayout
    val topRightOptionLayout get() = findALayout
    val bottomLeftOptionLayout get() = findOurLayout
    val bottomRightOptionLayout get() = leaveUsLayout
}
