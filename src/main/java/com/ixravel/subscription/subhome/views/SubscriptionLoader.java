/*
 * Runnable that SubscriptionHomeFragment posts with a delay to fill its list. It builds a
 * three-element list, hides the blocker and shimmer placeholder, and sets a new adapter built from
 * that list on listSubs. It reaches the fragment through the presenter's target, so it needs that
 * presenter already built.
 */
package com.ixravel.subscription.subhome.views;

import android.view.View;

import ui.handlers.SubscriptionAdapter;

import java.util.ArrayList;

public final class SubscriptionLoader implements Runnable {
  public final SubscriptionHomeFragment fragment;

  public SubscriptionLoader(SubscriptionHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    // Raw list holding the boxed Integers 1, 2 and 3, which the adapter receives as its data.
    ArrayList list = new ArrayList();
    list.add(1);
    list.add(2);
    list.add(3);
    // The presenter holds the fragment that receives the loaded list
    SubscriptionHomeFragment homeFragment = (SubscriptionHomeFragment) fragment.presenter.target;
    // The placeholders are hidden before the adapter is set, so the list appears as soon as it
    // binds.
    homeFragment.blocker.setVisibility(View.GONE);
    homeFragment.shimmerFrameLayout.setVisibility(View.GONE);

    homeFragment.adapter = new SubscriptionAdapter(homeFragment.getActivity(), homeFragment.presenter, list);
    homeFragment.listSubs.setAdapter(homeFragment.adapter);
    // Tells the freshly attached adapter to redraw every row from its list.
    homeFragment.adapter.notifyDataSetChanged();
  }
}
