/*
 * Shows a title-less, full-width dialog asking whether to cancel an order. onAttach picks
 * whichever host implements CancelActionListener. onCreateView inflates the layout and throws if
 * any of seven child views is missing. onStart styles the window, and onViewCreated fills the
 * texts from translations and attaches DialogButtonListener instances to the yes and no buttons.
 * The listener field is read by those button listeners and cleared in onDestroy.
 */
package app.orders.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import core.AppManager
import views.ViewLookup
import com.google.android.material.card.MaterialCardView

class CancelOrderDialog : DialogFragment() {
    /**
     * Set in onAttach and cleared in onDestroy; DialogButtonListener reads it on click and throws
     * if it is null.
     */
    var listener: CancelActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context is checked before the parent fragment, so an activity implementing
        // the interface wins over a parent fragment that also does; with neither, the listener
        // stays null.
        listener = when {
            context is CancelActionListener -> context
            parentFragment is CancelActionListener -> parentFragment as CancelActionListener
            else -> null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(2131558532, container, false)
        // Every required child view must be present in the inflated layout
        var missingId = 2131362089
        if (ViewLookup.findChildViewById(2131362089, view) != null) {
            missingId = 2131362090
            if (ViewLookup.findChildViewById(2131362090, view) != null) {
                missingId = 2131362151
                if (ViewLookup.findChildViewById(2131362151, view) != null) {
                    missingId = 2131362216
                    if (ViewLookup.findChildViewById(2131362216, view) != null) {
                        // The root is cast to ConstraintLayout here, so a layout with another root
                        // type throws ClassCastException rather than the missing-view error.
                        val layout = view as ConstraintLayout
                        missingId = 2131362337
                        if (ViewLookup.findChildViewById(2131362337, view) != null) {
                            missingId = 2131362904
                            if (ViewLookup.findChildViewById(2131362904, view) != null) {
                                missingId = 2131363877
                                if (ViewLookup.findChildViewById(2131363877, view) != null) {
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // Dropped here so the dialog keeps no reference to its host after destruction.
        listener = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Full screen width with a height that fits the content.
            window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            val typedValue = TypedValue()
            window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window!!.statusBarColor = typedValue.data
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val yesButton = view.findViewById<TextView>(2131362090)
        val noButton = view.findViewById<TextView>(2131362089)
        val titleText = view.findViewById<TextView>(2131363877)
        val subtitle = view.findViewById<TextView>(2131362904)
        titleText.text = AppManager.getInstance().getTranslations("cancel_order", "CANCEL ORDER")
        subtitle.text = AppManager.getInstance().getTranslations(
            "are_you_sure_you_want_to_cancel",
            "Are you sure you want to cancel this order? This can't be undone."
        )
        noButton.text = AppManager.getInstance().getTranslations("back", "Back")
        yesButton.text = AppManager.getInstance().getTranslations("yes_cancel", "Yes, cancel")
        // Both buttons share one listener class, told apart by the action constant.
        yesButton.setOnClickListener(DialogButtonListener(this, DialogButtonListener.BUTTON_YES))
        noButton.setOnClickListener(DialogButtonListener(this, DialogButtonListener.BUTTON_NO))
    }
}
