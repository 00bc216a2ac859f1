package app.report

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The cart's promotion item row (CartBinding.promotionItem, filled by CartTask kind 20): its picture, modifiers,
 * name, quantity, price, remove and edit buttons, notes and the notes' box.
 */
class PromotionItemBinding(
    val root: View, val image: AppCompatImageView, val modifiers: AppCompatTextView, val name: AppCompatTextView,
    val quantity: AppCompatTextView, val price: AppCompatTextView, val removeButton: AppCompatImageButton,
    val editButton: FloatingActionButton, val notes: EditText, val notesLayout: LinearLayout,
)
