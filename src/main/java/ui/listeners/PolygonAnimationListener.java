package ui.listeners;

import android.animation.Animator;
import android.view.View;

/**
 * Shows or hides the filter list and its pointer (polygon) around a slide: the first view flips its
 * visibility when the slide starts, the second when it ends. Sliding in, the list appears and then
 * its pointer; sliding out, the pointer goes first and then the list.
 */
public final class PolygonAnimationListener implements Animator.AnimatorListener {
    private final View first;

    private final View second;

    public PolygonAnimationListener(View first, View second) {
        this.first = first;
        this.second = second;
    }

    private static void flip(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        flip(first);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        flip(second);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
