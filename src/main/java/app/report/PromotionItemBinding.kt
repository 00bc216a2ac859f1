package app.report

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The cart's promotion item row (CartBinding.promotionItem, filled by CartTask kind 20): [a] picture,
 * [b] modifiers, [c] name, [d] quantity, [e] price, [f] remove, [g] edit, [h] notes and [i] the notes' box.
 */
class PromotionItemBinding(
    val root: View, val a: AppCompatImageView, val b: AppCompatTextView, val c: AppCompatTextView,
    val d: AppCompatTextView, val e: AppCompatTextView, val f: AppCompatImageButton, val g: FloatingActionButton,
    val h: EditText, val i: LinearLayout,
)
