/*
 * Caches bitmaps by Int key, weighing each entry in whole kilobytes of byteCount.
 */
package app.bitmap

import android.graphics.Bitmap
import android.util.LruCache

class BitmapLruCache(maxSize: Int) : LruCache<Int, Bitmap>(maxSize) {
    override fun sizeOf(key: Int, value: Bitmap): Int {
        return value.byteCount / 1024
    }
}
