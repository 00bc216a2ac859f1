package databinding

import android.view.View
import android.widget.ImageView

/** A banner row: its picture. */
class BannerBinding(val root: View, val ivBanner: ImageView)
