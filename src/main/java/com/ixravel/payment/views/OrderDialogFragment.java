/*
 * Full-screen confirmation dialog with an animation and an upper-cased, translated label that
 * reads as scheduled or placed, depending on the scheduled flag. onCreateView inflates the layout
 * and binds the two views. onStart stretches the window to match its parent and clears its
 * background. onViewCreated sets the label and then posts a ClearCacheTask to the main thread 2250
 * ms later.
 */
package com.ixravel.payment.views;

import app.cart.tasks.ClearCacheTask;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import dialogs.BaseDialogFragment;

import core.AppManager;

public class OrderDialogFragment extends BaseDialogFragment {

    /**
     * Must be set before the view is created, because onViewCreated reads it once. True picks the
     * scheduled wording.
     */
    public boolean scheduled;

    @BindView(2131361985)
    LottieAnimationView animationView;

    @BindView(2131363475)
    AppCompatTextView properLabel;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View v = inflater.inflate(2131558589, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // getDialog returns null when the fragment is not shown as a dialog, and then the window
        // setup is skipped.
        Dialog d = getDialog();
        if (d != null) {
            Window window = d.getWindow();
            if (window != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setLayout(width, height);
                // A ColorDrawable of 0 is fully transparent, so only the layout's own background
                // shows behind the content.
                window.setBackgroundDrawable(new ColorDrawable(0));
                TypedValue value = new TypedValue();

                // The window must draw the system bar backgrounds itself for setStatusBarColor to
                // take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(value.data);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (scheduled) {
            // The translation is upper-cased, so the label shows in capitals whatever case the
            // translation uses.
            properLabel.setText(AppManager.getInstance().getTranslations("order_scheduled", "ORDER SCHEDULED").toUpperCase());
        } else {
            properLabel.setText(AppManager.getInstance().getTranslations("order_placed", "ORDER PLACED").toUpperCase());
        }

        try {
            // The task runs with this fragment on the main looper, 2250 ms after the view is
            // created.
            new Handler(Looper.getMainLooper()).postDelayed(new ClearCacheTask(this, 19), 2250);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
