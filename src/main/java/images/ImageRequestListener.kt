/*
 * A Glide listener for the cart screen's images; only kind 1 acts, and only on failure, by setting
 * R.drawable.no_image on the promotion item's image.
 */
package images

import android.graphics.drawable.Drawable
import app.report.CartBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixravel.R
import com.ixravel.cart.views.CartFragment

/** Follows an image load of the cart screen: kind 1, the promotion item's picture, falls back to plain art. */
class ImageRequestListener(private val fragment: CartFragment, private val kind: Int) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // Other kinds return false, which leaves the failure to Glide's own error handling.
        if (kind != 1) return false
        (fragment.binding.d as CartBinding).promotionItem?.image?.setImageResource(R.drawable.no_image)
        // Returning true marks the failure handled, so Glide does not replace the fallback with
        // its own error drawable.
        return true
    }

    /**
     * A successful load is never intercepted; Glide sets the image itself.
     */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) =
        false
}
