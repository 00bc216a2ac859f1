package com.ixravel.subscription.subhome.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.ixravel.R;

import app.ui.listeners.BackPressDialog;

import dialogs.BaseDialogFragment;

/**
 * The subscriptions filter. The dialog fades in, then its list slides down under its pointer
 * (polygon); closing fades it out while the list slides up, and dismisses when the fade ends.
 */
public class FilterOptionsDialogFragment extends BaseDialogFragment {
    public CardView listLayout;

    public ImageView polygon;

    private boolean closing;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back closes through onDismiss too (BackPressDialog mode 7), so the list slides out first.
        return new BackPressDialog(this, requireActivity(), getTheme(), 7);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_filter_options, container, false);
        listLayout = view.findViewById(R.id.listLayout);
        polygon = view.findViewById(R.id.polygon);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        fade(view, 0, 1, new FilterSlideInListener(this));
    }

    /** The first call animates the close; the dismissal it ends with comes back here and closes. */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // A tap outside has already closed the window: nothing is left to animate.
        if (closing || !((Dialog) dialog).isShowing()) {
            super.onDismiss(dialog);
            return;
        }
        closing = true;
        fade(requireView(), 1, 0, new FilterDismissListener(this, dialog));
    }

    private static void fade(View view, float from, float to, Animation.AnimationListener listener) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(250);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
