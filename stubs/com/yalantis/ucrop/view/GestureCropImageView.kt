// Stands in for uCrop's crop image view (uCrop is not served), with its members under their release names: the
// crop rectangle (I), the image matrix (g) and its value buffer (f), the rotate listener (j), scaling about a point
// by a factor (h) or to a scale (i), and cancelling animations (f()).
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.widget.ImageView

class GestureCropImageView(context: Context) : ImageView(context) {
    @JvmField val I = RectF()
    @JvmField val g = Matrix()
    @JvmField val f = FloatArray(9)
    @JvmField var j: Any? = null
    var maxScale = 10f
    var minScale = 1f

    /** The image's scale, read from its matrix. */
    val currentScale: Float
        get() {
            g.getValues(f)
            return Math.hypot(f[Matrix.MSCALE_X].toDouble(), f[Matrix.MSKEW_Y].toDouble()).toFloat()
        }

    fun h(factor: Float, px: Float, py: Float) {
        if (factor != 0f) {
            g.postScale(factor, factor, px, py)
            imageMatrix = g
        }
    }

    fun i(scale: Float, px: Float, py: Float) {
        if (scale <= maxScale) h(scale / currentScale, px, py)
    }

    /** Nothing animates here. */
    fun f() {}

    /** Brings the scale back within its bounds, about the crop rectangle's centre. */
    fun setImageToWrapCropBounds(animate: Boolean) {
        val scale = currentScale
        val bounded = scale.coerceIn(minScale, maxScale)
        if (bounded != scale) h(bounded / scale, I.centerX(), I.centerY())
    }
}
