package com.ixravel.subscription.subhome.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;

import ui.binding.ViewUtils;
import ui.listeners.FragmentClickListener;

/**
 * Binds three fields and wires two click targets. The id passed for each field must match what the
 * fragment's layout contains.
 */
public class SubscriptionHomeFragment_ViewBinding implements Unbinder {
  public SubscriptionHomeFragment_ViewBinding(SubscriptionHomeFragment target, View source) {
    target.listSubs = ViewUtils.findRequiredViewAsType(source, 2131362955, "field 'listSubs'", RecyclerView.class);
    target.title = ViewUtils.castView(ViewUtils.findRequiredView(source, 2131363877, "field 'title'"), 2131363877, "field 'title'", AppCompatTextView.class);
    View blockerView = ViewUtils.findRequiredView(source, 2131362035, "field 'blocker' and method 'blocker'");
    target.blocker = blockerView;
    // The second argument tells the two click handlers apart. Blocker gets 0 and the filter view
    // gets 1.
    blockerView.setOnClickListener(new FragmentClickListener(target, 0));
    target.shimmerFrameLayout = ViewUtils.castView(ViewUtils.findRequiredView(source, 2131363204, "field 'shimmerFrameLayout'"), 2131363204, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    // No field keeps this view; only its click listener is set.
    ViewUtils.findRequiredView(source, 2131362630, "method 'filter'").setOnClickListener(new FragmentClickListener(target, 1));
  }

  @Override
  public void unbind() {
  }
}
