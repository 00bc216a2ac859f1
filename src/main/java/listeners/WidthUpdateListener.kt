package listeners

import android.animation.ValueAnimator
import com.ixravel.newmenu.views.NewMenuHomePageFragment

/** Kind 2: each frame of the home action card's width animation sets the card's width. */
class WidthUpdateListener(val fragment: NewMenuHomePageFragment, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val card = fragment.binding.expandingCardView
        card.layoutParams = card.layoutParams.apply { width = animation.animatedValue as Int }
    }
}
