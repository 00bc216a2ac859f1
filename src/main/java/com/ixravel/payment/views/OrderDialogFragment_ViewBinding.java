/*
 * Fills the fragment's label and animation fields from its inflated view by id. Each lookup is
 * required and cast to the field's type.
 */
package com.ixravel.payment.views;

import butterknife.internal.Utils;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

public class OrderDialogFragment_ViewBinding implements Unbinder {

    public OrderDialogFragment_ViewBinding(OrderDialogFragment orderDialogFragment, View view) {
        orderDialogFragment.properLabel = (AppCompatTextView) Utils.findRequiredViewAsType(view, 2131363475, "field 'properLabel'", AppCompatTextView.class);
        orderDialogFragment.animationView = (LottieAnimationView) Utils.castView(Utils.findRequiredView(view, 2131361985, "field 'animationView'"), 2131361985, "field 'animationView'", LottieAnimationView.class);
    }

    /**
     * Nothing is cleared, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
