/*
 * Shows the subscriptions list. onCreate builds the presenter, onCreateView inflates the layout
 * and binds views, and onViewCreated shows a click blocker and shimmer placeholder, then posts a
 * SubscriptionLoader for two seconds later. That loader hides both placeholders and puts a filled
 * adapter on the list. onDestroyView drops any loader still waiting. The filter click opens
 * FilterOptionsDialogFragment as a child dialog.
 */
package com.ixravel.subscription.subhome.views;

import helpers.AppHelpers;

import base.BaseFragment;
import ui.common.ActivityHolder;
import ui.handlers.SubscriptionAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

public class SubscriptionHomeFragment extends BaseFragment {
  /**
   * Built once in onCreate. SubscriptionLoader reads its target to reach the fragment whose views
   * it updates.
   */
  public ActivityHolder presenter;

  /**
   * SubscriptionLoader replaces this with an adapter built from the loaded list, and that adapter
   * is the one set on listSubs.
   */
  public SubscriptionAdapter adapter;

  /** Runs SubscriptionLoader after the delay; what it still holds goes when the view does. */
  private final Handler loaderHandler = new Handler();

  @BindView(2131362955)
  RecyclerView listSubs;

  @BindView(2131362035)
  View blocker;

  @BindView(2131363877)
  AppCompatTextView title;

  @BindView(2131363204)
  ShimmerFrameLayout shimmerFrameLayout;

  /**
   * Having a click handler makes the blocker consume taps, so views beneath it get no clicks while
   * loading shows.
   */
  @OnClick
  public void blocker() {

  }

  @OnClick
  public void filter() {
    // Using the child fragment manager ties the dialog to this fragment, and the tag lets it be
    // found by name.
    new FilterOptionsDialogFragment().show(getChildFragmentManager(), "FilterOptionsDialogFragment");
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this instance, and with it the presenter, across configuration changes.
    setRetainInstance(true);
    presenter = new ActivityHolder(this, 24);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View rootView = inflater.inflate(2131558618, container, false);

    // Must run before onViewCreated, which uses every bound view.
    ButterKnife.bind(this, rootView);
    setRetainInstance(true);

    return rootView;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    adapter = new SubscriptionAdapter(getActivity(), presenter, new ArrayList());
    listSubs.setLayoutManager(new LinearLayoutManager(getActivity()));

    AppHelpers.setTranslatedText("filter_options", "FILTER OPTIONS", title);

    // Both stay visible until SubscriptionLoader sets them to GONE.
    blocker.setVisibility(View.VISIBLE);
    shimmerFrameLayout.setVisibility(View.VISIBLE);

    // Show the loading placeholder, then fill the list after a delay
    loaderHandler.postDelayed(new SubscriptionLoader(this), 2000);
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Passing null removes every pending post, so a loader still waiting never touches a view that
    // has been torn down.
    loaderHandler.removeCallbacksAndMessages(null);
  }
}
