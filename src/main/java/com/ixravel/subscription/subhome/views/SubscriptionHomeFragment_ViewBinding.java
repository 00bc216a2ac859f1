/*
 * Binds SubscriptionHomeFragment's fields by resource id and wires clicks. The blocker view and a
 * separate filter view each get a FragmentClickListener built with the target and its own index, 0
 * or 1. unbind leaves fields and listeners in place.
 */
package com.ixravel.subscription.subhome.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;

import butterknife.internal.Utils;
import ui.listeners.FragmentClickListener;

public class SubscriptionHomeFragment_ViewBinding implements Unbinder {
  public SubscriptionHomeFragment_ViewBinding(SubscriptionHomeFragment target, View source) {
    target.listSubs = Utils.findRequiredViewAsType(source, 2131362955, "field 'listSubs'", RecyclerView.class);
    target.title = Utils.castView(Utils.findRequiredView(source, 2131363877, "field 'title'"), 2131363877, "field 'title'", AppCompatTextView.class);
    // The blocker is looked up once and used twice: it is stored in the field and also given a
    // click listener.
    View blockerView = Utils.findRequiredView(source, 2131362035, "field 'blocker' and method 'blocker'");
    target.blocker = blockerView;
    blockerView.setOnClickListener(new FragmentClickListener(target, 0));
    target.shimmerFrameLayout = Utils.castView(Utils.findRequiredView(source, 2131363204, "field 'shimmerFrameLayout'"), 2131363204, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    // The filter view is only looked up to attach its listener, and no field keeps it.
    Utils.findRequiredView(source, 2131362630, "method 'filter'").setOnClickListener(new FragmentClickListener(target, 1));
  }

  @Override
  public void unbind() {
  }
}
