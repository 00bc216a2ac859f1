// Stands in for uCrop's crop screen (uCrop is not served), with the members its wheel and progress callbacks reach
// under their release names: the crop view (y) and the rotate-angle (M) and scale-percent (N) labels.
package com.yalantis.ucrop

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.yalantis.ucrop.view.GestureCropImageView

class UCropActivity : AppCompatActivity() {
    val y by lazy { GestureCropImageView(this) }

    @JvmField
    var M: TextView? = null

    @JvmField
    var N: TextView? = null
}
