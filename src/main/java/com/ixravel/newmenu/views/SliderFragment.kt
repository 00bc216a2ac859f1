/*
 * Shows one slide as a full-page image view built in code, with no layout file. The slide and item
 * store are plain public fields set by whoever creates the page; both are read only when the view
 * is created, so a later change does not reach a view already shown.
 */
package com.ixravel.newmenu.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.modifiers.ModifierItemStore
import app.ui.listeners.ClickDispatcher
import com.bumptech.glide.Glide
import com.ixravel.solosdk.api.models.objects.Slide

/** One page of the home slider: the slide's image; a tap follows its link (ClickDispatcher kind 4). */
class SliderFragment : Fragment() {
    @JvmField
    var itemStore: ModifierItemStore? = null

    @JvmField
    var slide: Slide? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Glide.with(view) ties the load to the lifecycle the view sits in, so the request
            // ends with the page; CENTER_CROP fills the page and cuts off what overflows.
            Glide.with(this).load(slide?.image).into(this)
            setOnClickListener(ClickDispatcher(this@SliderFragment, 4))
        }
}
