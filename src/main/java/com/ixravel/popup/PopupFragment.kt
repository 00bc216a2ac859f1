package com.ixravel.popup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** The brand's popup (argument "company_id"), closed with its close button. */
class PopupFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            setOnClickListener { onViewClicked(this@PopupFragment, it) }
        }

    companion object {
        /** Shows [fragment] as the popup of company [companyId] over [context]'s screen. */
        @JvmStatic
        fun showPopup(context: Context?, companyId: String?, fragment: PopupFragment?) {
            val activity = context as? FragmentActivity ?: return
            fragment ?: return
            fragment.arguments = Bundle().apply { putString("company_id", companyId) }
            fragment.show(activity.supportFragmentManager, "PopupFragment")
        }

        /** The close button: the popup goes. */
        @JvmStatic
        fun onViewClicked(fragment: PopupFragment, view: View?) = fragment.dismiss()
    }
}
