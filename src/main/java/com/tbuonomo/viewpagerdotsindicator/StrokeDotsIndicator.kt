/*
 * Shows one dot per page in a horizontal LinearLayout and colours each dot by comparing its index
 * with the pager's current item. The constructor reads the styling attributes into fields, which
 * the overrides then use. addDot builds a dot and appends it to both the dots list and
 * linearLayout. removeDot drops the last entry from both, so dots[i] always belongs to the i-th
 * child. updateDot recolours one existing dot, and in the layout editor the constructor builds
 * five sample dots with no pager.
 */
package com.tbuonomo.viewpagerdotsindicator

import dotsindicator.BaseDotsIndicator
import dotsindicator.DotClickListener
import dotsindicator.DotGradientDrawable
import dotsindicator.DotsPageChangeHelper
import dotsindicator.DotsType
import dotsindicator.PageChangeHelper

import android.animation.ArgbEvaluator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import compat.LegacyApi

class StrokeDotsIndicator(context: Context, attrs: AttributeSet?) :
    BaseDotsIndicator(context, attrs) {

    /**
     * Each assignment recolours every existing dot through refreshDotsColors, so the colour can be
     * changed after the dots are built.
     */
    var selectedDotColor = 0
        set(selectedPointColor) {
            field = selectedPointColor
            refreshDotsColors()
        }

    var argbEvaluator: ArgbEvaluator
    var linearLayout: LinearLayout
    var dotsColorAttribute: Int = 0
    var dotsStrokeWidth: Int = 0
    var dotsStrokeColor: Int = 0
    var dotsWidthFactor: Float = 0f
    var progressMode: Boolean = false
    var dotsElevation: Float = 0f

    init {
        argbEvaluator = ArgbEvaluator()
        linearLayout = LinearLayout(context)
        dotsStrokeWidth = 0
        // These defaults are set before the attribute block, so they stay in force when attrs is
        // null.
        dotsWidthFactor = 2.5f

        linearLayout.orientation = LinearLayout.HORIZONTAL
        addView(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotsIndicator)
            selectedDotColor =
                typedArray.getColor(R.styleable.DotsIndicator_selectedDotColor, -0xff0001)
            dotsColorAttribute = typedArray.getColor(R.styleable.DotsIndicator_dotsColor, dotsColorAttribute)
            // With no stroke color attribute, the stroke color falls back to the value just read
            // into dotsColorAttribute.
            dotsStrokeColor = typedArray.getColor(R.styleable.DotsIndicator_dotsStrokeColor, dotsColorAttribute)
            // The dimension arrives in pixels as a Float and is truncated to Int; a width of 0
            // makes updateDot skip setStroke entirely.
            dotsStrokeWidth = typedArray.getDimension(R.styleable.DotsIndicator_dotsStrokeWidth, dotsStrokeWidth.toFloat()).toInt()

            dotsWidthFactor = typedArray.getFloat(R.styleable.DotsIndicator_dotsWidthFactor, 2.5f)
            // Any factor below 1 is replaced by the default: a value of 0.5 becomes 2.5, while
            // exactly 1 is kept.
            if (dotsWidthFactor < 1) {
                dotsWidthFactor = 2.5f
            }

            progressMode = typedArray.getBoolean(R.styleable.DotsIndicator_progressMode, false)
            dotsElevation = typedArray.getDimension(R.styleable.DotsIndicator_dotsElevation, 0f)

            // All reads happen before recycle, because the typed array must not be used after it
            // is recycled.
            typedArray.recycle()
        }

        // There is no pager in the layout editor, so five sample dots are added directly and index
        // 0 is drawn as selected.
        if (isInEditMode) {
            for (i in 0..4) {
                addDot(i)
            }
            refreshDots()
        }
    }

    @LegacyApi
    fun setSelectedPointColor(selectedPointColor: Int) {
        this.selectedDotColor = selectedPointColor
    }

    override fun addDot(index: Int) {
        val dotLayout = LayoutInflater.from(context)
            .inflate(R.layout.dot_stroke_layout, this, false)
        val dot = dotLayout.findViewById<ImageView>(R.id.dot)
        // This cast assumes the dot's parent in dot_stroke_layout is a FrameLayout; any other
        // parent throws ClassCastException.
        val dotLayoutParams = dot.layoutParams as FrameLayout.LayoutParams
        dotLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
        dotLayoutParams.width = dotsSize.toInt()
        dotLayoutParams.height = dotsSize.toInt()
        // The spacing is added on both sides of every dot, so two neighbouring dots sit 2 ×
        // dotsSpacing apart.
        dotLayoutParams.setMargins(dotsSpacing.toInt(), 0, dotsSpacing.toInt(), 0)

        val drawable = DotGradientDrawable()
        drawable.cornerRadius = dotsCornerRadius

        if (isInEditMode) {
            drawable.setColor(if (index == 0) selectedDotColor else dotsColor)
        } else {
            // Outside the editor, pager must already be set; the !! throws NullPointerException if
            // it is not.
            drawable.setColor(if (pager!!.currentItem() == index) selectedDotColor else dotsColor)
        }
        dot.background = drawable

        // 改善点击区域
        dotLayout.setOnClickListener(DotClickListener(this, index, 1))

        // 改善阴影
        val elevation = (dotsElevation * 0.8f).toInt()
        // The first call sets left and right padding, and the second keeps those and sets top and
        // bottom. With dotsElevation 10, this gives 8 px at the sides and 20 px above and below.
        dotLayout.setPadding(elevation, dotLayout.paddingTop, elevation, dotLayout.paddingBottom)
        dotLayout.setPadding(dotLayout.paddingLeft, (dotsElevation * 2).toInt(), dotLayout.paddingRight, (dotsElevation * 2).toInt())
        dot.elevation = this.dotsElevation

        // The dot goes into dots at the same position its layout takes in linearLayout, which
        // keeps the two collections aligned for removeDot.
        dots.add(dot)
        linearLayout.addView(dotLayout)
    }


    override fun createPageListener(): PageChangeHelper {
        return DotsPageChangeHelper(this, 1)
    }

    override fun updateDot(index: Int) {
        val dot = dots[index]
        val backgroundDrawable = dot.background
        // A dot whose background is not a DotGradientDrawable is only invalidated and keeps its
        // colours.
        if (backgroundDrawable is DotGradientDrawable) {
            if (dotsStrokeWidth != 0) {
                backgroundDrawable.setStroke(dotsStrokeWidth, dotsStrokeColor)
            }
            // In progress mode, every page before the current one also gets the selected colour.
            // For example, with current item 2, dots 0, 1 and 2 are selected-coloured and dots 3
            // and up use dotsColor.
            if (index != pager!!.currentItem()) {
                if (progressMode) {
                    if (index < pager!!.currentItem()) {
                        backgroundDrawable.setColor(selectedDotColor)
                    } else {
                        backgroundDrawable.setColor(dotsColor)
                    }
                } else {
                    backgroundDrawable.setColor(dotsColor)
                }
            } else {
                backgroundDrawable.setColor(selectedDotColor)
            }
        }
        dot.invalidate()
    }

    override fun removeDot() {
        // This assumes at least one dot exists; it removes the last child and the last list entry
        // together.
        linearLayout.removeViewAt(linearLayout.childCount - 1)
        dots.removeAt(dots.size - 1)
    }

    override fun getType(): DotsType {
        return DotsType.DEFAULT
    }
}
