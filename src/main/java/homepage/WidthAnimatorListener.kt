package homepage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.ixravel.newmenu.views.NewMenuHomePageFragment

/** Kind 1: when the action card has closed, it is hidden; when it opens, it is shown from the start. */
class WidthAnimatorListener(val kind: Int, val fragment: NewMenuHomePageFragment, val isOpening: Boolean) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        if (isOpening) fragment.binding.expandingCardView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isOpening) fragment.binding.expandingCardView.visibility = View.GONE
    }
}
