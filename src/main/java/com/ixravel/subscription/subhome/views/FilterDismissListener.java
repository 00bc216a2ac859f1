/*
 * Listens to an animation and ties two steps to it: when that animation starts, it slides the
 * fragment's list card up out of view over 200 ms with YoYo. When that animation ends, it
 * dismisses the dialog. It reads the list card and polygon image from the fragment each time it
 * starts.
 */
package com.ixravel.subscription.subhome.views;

import android.content.DialogInterface;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ui.listeners.PolygonAnimationListener;

public final class FilterDismissListener implements Animation.AnimationListener {
  public final DialogInterface dialog;

  public final FilterOptionsDialogFragment fragment;

  public FilterDismissListener(FilterOptionsDialogFragment fragment, DialogInterface dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    FilterOptionsDialogFragment filterOptionsDialogFragment = fragment;
    CardView listLayout = filterOptionsDialogFragment.listLayout;
    ImageView polygon = fragment.polygon;

    // The slide-out begins at the same time as the animation being listened to, not after it, and
    // its 200 ms length is set here on its own.
    YoYo.with(Techniques.SlideOutUp)
        .duration(200)
        .interpolate(new AccelerateDecelerateInterpolator())
        .withListener(new PolygonAnimationListener(polygon, listLayout))
        .playOn(listLayout);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Dismissal follows the end of the animation being listened to, not the end of the YoYo slide
    // started above.
    dialog.dismiss();
  }
}
