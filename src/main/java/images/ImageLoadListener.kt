/*
 * Sets the image view's visibility from Glide's outcome; both methods return false, so Glide still
 * updates the target itself.
 */
package images

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Shows [view] once its image has loaded, hides it when the load fails (mode 0: an allergen icon). */
class ImageLoadListener(private val view: ImageView, private val mode: Int) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // A failed icon is GONE, so it takes no space in the layout.
        view.visibility = View.GONE
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
                                 isFirstResource: Boolean): Boolean {
        // This also undoes an earlier GONE when the view is reused for a new load.
        view.visibility = View.VISIBLE
        return false
    }
}
