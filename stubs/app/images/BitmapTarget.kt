// Stands in for Glide's Target of a bitmap: the loaded bitmap arrives here. (Package app.images.target: the file sits one
// folder up because build copies leave out folders named "target".)
package app.images.target

import android.graphics.Bitmap
import app.images.transition.BitmapTransition

interface BitmapTarget {
    fun onBitmap(bitmap: Bitmap, transition: BitmapTransition?)
}
