/*
 * Waits for the animation it listens to to finish, then slides the fragment's list card down into
 * view over 200 ms with YoYo. The list card and polygon image are read from the fragment at that
 * moment.
 */
package com.ixravel.subscription.subhome.views;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ui.listeners.PolygonAnimationListener;

public final class FilterSlideInListener implements Animation.AnimationListener {
  public final FilterOptionsDialogFragment fragment;

  public FilterSlideInListener(FilterOptionsDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    CardView listLayout = fragment.listLayout;
    ImageView polygon = fragment.polygon;

    // Because this starts in onAnimationEnd, the card only slides in once the earlier animation
    // has fully run.
    YoYo.with(Techniques.SlideInDown)
        .duration(200)
        .interpolate(new AccelerateDecelerateInterpolator())
        .withListener(new PolygonAnimationListener(listLayout, polygon))
        .playOn(listLayout);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
