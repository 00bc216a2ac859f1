package imageload

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.TransitionFactory

/** The transition of images loaded into the app's screens: a cross-fade from the placeholder. */
class ImageTransitionFactory :
    TransitionFactory<Drawable> by DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
