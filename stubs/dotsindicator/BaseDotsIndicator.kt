// Stands in for the base of the page-dots library (com.tbuonomo dotsindicator): StrokeDotsIndicator extends it
// under names and members the published artifact does not have (refreshDotsColors, createPageListener, getType,
// pager.currentItem()...). Written from what StrokeDotsIndicator and the home page call.
package dotsindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.R

/** Kinds of indicator; StrokeDotsIndicator is the plain one. */
enum class DotsType { DEFAULT }

/** The background of a dot; updateDot repaints only dots that carry one. */
class DotGradientDrawable : GradientDrawable()

/**
 * Shows one dot per page of a ViewPager2 ([setViewPager2]) and repaints them when the page changes. Subclasses
 * make, repaint and drop the dots; size, spacing, corner radius and colour come from the DotsIndicator attributes.
 */
abstract class BaseDotsIndicator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** The attached pager, as the dots see it. */
    class Pager(val viewPager: ViewPager2) {
        val count: Int get() = viewPager.adapter?.itemCount ?: 0

        fun currentItem(): Int = viewPager.currentItem

        fun setCurrentItem(item: Int) {
            viewPager.currentItem = item
        }
    }

    val dots = ArrayList<ImageView>()
    var pager: Pager? = null
    var dotsColor: Int
    var dotsSize: Float
    var dotsSpacing: Float
    var dotsCornerRadius: Float
    private var pageListener: PageChangeHelper? = null

    init {
        val density = resources.displayMetrics.density
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotsIndicator)
        dotsColor = typedArray.getColor(R.styleable.DotsIndicator_dotsColor, Color.LTGRAY)
        dotsSize = typedArray.getDimension(R.styleable.DotsIndicator_dotsSize, 16 * density)
        dotsSpacing = typedArray.getDimension(R.styleable.DotsIndicator_dotsSpacing, 4 * density)
        dotsCornerRadius = typedArray.getDimension(R.styleable.DotsIndicator_dotsCornerRadius, dotsSize / 2)
        typedArray.recycle()
    }

    abstract fun addDot(index: Int)

    abstract fun removeDot()

    abstract fun updateDot(index: Int)

    abstract fun createPageListener(): PageChangeHelper

    abstract fun getType(): DotsType

    /** Follows [viewPager2] (instead of any pager attached before): one dot per page of its current adapter. */
    fun setViewPager2(viewPager2: ViewPager2) {
        pageListener?.let { pager?.viewPager?.unregisterOnPageChangeCallback(it) }
        pager = Pager(viewPager2)
        pageListener = createPageListener().also { viewPager2.registerOnPageChangeCallback(it) }
        refreshDots()
    }

    /** Adds or removes dots until there is one per page, then repaints them. */
    fun refreshDots() {
        val pager = pager ?: return
        while (dots.size < pager.count) addDot(dots.size)
        while (dots.size > pager.count) removeDot()
        refreshDotsColors()
    }

    fun refreshDotsColors() {
        if (pager != null) dots.indices.forEach { updateDot(it) }
    }
}

/** Pager events for an indicator. */
abstract class PageChangeHelper : ViewPager2.OnPageChangeCallback()

/** Repaints the dots of [indicator] when a page is selected. [kind] is the indicator family (1: plain dots). */
class DotsPageChangeHelper(private val indicator: BaseDotsIndicator, private val kind: Int) : PageChangeHelper() {
    override fun onPageSelected(position: Int) {
        indicator.refreshDotsColors()
    }
}

/** A tap on dot [index] pages the indicator's pager there. [kind] is the indicator family (1: plain dots). */
class DotClickListener(private val indicator: BaseDotsIndicator, private val index: Int, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val pager = indicator.pager ?: return
        if (index < pager.count) pager.setCurrentItem(index)
    }
}
