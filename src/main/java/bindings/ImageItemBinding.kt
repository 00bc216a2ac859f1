package bindings

import android.view.View
import android.widget.ImageView

/** A picture row: its image. */
class ImageItemBinding(val root: View, val image: ImageView)
