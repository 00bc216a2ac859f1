package loyaltyui

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import core.AppManager
import databinding.RedeemPointsBinding
import ui.handlers.ClickHandler

/** The sheet where the customer enters points to redeem; [onAction] is the screen that redeems them (the loyalty screen). */
class RedeemPointsSheet : BottomSheetDialogFragment() {
    var onAction: Any? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val points = EditText(inflater.context).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL; addView(points) }
        val binding = RedeemPointsBinding(root, points)
        root.addView(Button(inflater.context).apply {
            text = AppManager.getInstance().getTranslations("redeem", "Redeem")
            setOnClickListener(ClickHandler(REDEEM_CLICK_ACTION, binding, this@RedeemPointsSheet))
        })
        return root
    }

    companion object {
        /** ClickHandler's action for any code it doesn't list: redeem the points typed. */
        const val REDEEM_CLICK_ACTION = 17
    }
}
