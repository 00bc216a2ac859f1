package app.branches.ui;

import maps.MapReadyCallback;

import com.google.android.gms.internal.measurement.f1_2;
import com.ixravel.base.BaseActivity;
import com.ixravel.branches.BranchesActivity;
import com.ixravel.order.views.AddressActivity;
import com.ixravel.order.views.OrderTypeActivity;
import com.ixravel.order.views.OrderTypeMapListener;
import com.ixravel.places.PlacesActivity;
import com.ixravel.subscription.branch.PickupBranchActivity;
import com.ixravel.subscription.branch.PickupBranchMapListener;

import app.callbacks.MultiCallback;

import app.callbacks2.CallbackDispatcher;

import app.relay.TaggedCallback;

import handlers.ActionHandler;

import holders.ListHolder;

import common.AppConfig;

/**
 * One callback shared by five activities. The mode decides the cast, so the activity passed in
 * must match its mode or the cast throws ClassCastException.
 */
public final class ActivityMapCallback implements MapReadyCallback {
    // Selects which activity the map belongs to.
    public final int mode;
    public final BaseActivity activity;

    public ActivityMapCallback(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onMapReady(f1_2 map) {
        switch (mode) {
            case 0: {
                BranchesActivity branchesActivity = (BranchesActivity) this.activity;
                // A null map means this is the first ready callback, so location is requested and
                // page 1 of stores is loaded only then. Later callbacks just replace the map and
                // rebind listeners.
                if (branchesActivity.map == null) {
                    branchesActivity.requestLocation();
                    branchesActivity.presenter.loadStores(1);
                }

                branchesActivity.map = map;
                // Every branch runs these same three w() calls before attaching its listeners.
                branchesActivity.map.w().H();
                branchesActivity.map.w().K();
                branchesActivity.map.w().J();
                branchesActivity.map.I(AppConfig.mapStyle(branchesActivity, 255));
                branchesActivity.map.H(new TaggedCallback(this, 18));
                break;
            }

            case 1: {
                AddressActivity addressActivity = (AddressActivity) this.activity;
                addressActivity.map = map;
                addressActivity.map.w().H();
                addressActivity.map.w().K();
                addressActivity.map.w().J();
                addressActivity.map.G(new MultiCallback(this, 20));
                addressActivity.map.F(new CallbackDispatcher(this, 18));
                addressActivity.map.E(new ActionHandler(this, 21));
                break;
            }

            case 2: {
                OrderTypeActivity orderTypeActivity = (OrderTypeActivity) this.activity;
                // Same first-time check as mode 0, but no store loading follows.
                if (orderTypeActivity.map == null) {
                    orderTypeActivity.requestLocation();
                }

                orderTypeActivity.map = map;
                orderTypeActivity.map.w().H();
                orderTypeActivity.map.w().K();
                orderTypeActivity.map.w().J();
                orderTypeActivity.map.F(new OrderTypeMapListener(this));
                orderTypeActivity.map.E(new OrderTypeMapListener(this));
                orderTypeActivity.map.H(new OrderTypeMapListener(this));
                break;
            }

            case 3: {
                PlacesActivity placesActivity = (PlacesActivity) this.activity;
                placesActivity.map = map;
                placesActivity.map.w().H();
                placesActivity.map.w().K();
                placesActivity.map.w().J();
                placesActivity.map.E(new MultiCallback(this, 29));
                // Dialogs are dismissed before the map moves to the current location.
                placesActivity.dismissDialogs();
                placesActivity.showCurrentLocation();
                break;
            }

            // Any mode other than 0 to 3 is treated as the pickup-branch screen.
            default: {
                PickupBranchActivity pickupBranchActivity = (PickupBranchActivity) this.activity;
                pickupBranchActivity.map = map;
                pickupBranchActivity.map.w().H();
                pickupBranchActivity.map.w().K();
                pickupBranchActivity.map.w().J();
                pickupBranchActivity.map.G(new ListHolder(this, 18));
                pickupBranchActivity.map.H(new PickupBranchMapListener(this));
                break;
            }
        }
    }

}
