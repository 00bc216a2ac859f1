/*
 * Hands a newly ready GoogleMap to one of five screens, chosen by the `mode` number. For each mode
 * it casts the held activity to the matching screen type and stores the map in that screen's `map`
 * field. It then turns off the map toolbar and the my-location button, turns on zoom controls, and
 * attaches that screen's listeners. Each listener is built around this same callback object, so it
 * can reach back to it. Modes 0 and 2 look at the old `map` field before overwriting it, so their
 * location request runs only on the first delivery.
 */
package app.branches.ui;

import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.GoogleMap;
import com.ixravel.base.BaseActivity;
import com.ixravel.branches.BranchesActivity;
import com.ixravel.order.views.AddressActivity;
import com.ixravel.order.views.OrderTypeActivity;
import com.ixravel.order.views.OrderTypeMapListener;
import com.ixravel.places.PlacesActivity;
import com.ixravel.subscription.branch.PickupBranchActivity;
import com.ixravel.subscription.branch.PickupBranchMapListener;

import app.callbacks.MultiCallback;

import app.callbacks.CallbackDispatcher;

import app.relay.TaggedCallback;

import handlers.ActionHandler;

import holders.ListHolder;

import core.AppConfig;

/**
 * One instance serves as the map-ready callback, and every listener it creates receives this
 * instance as an argument.
 */
public final class ActivityMapCallback implements OnMapReadyCallback {
    // Selects which activity the map belongs to.
    public final int mode;
    public final BaseActivity activity;

    /**
     * Mode 0 expects a BranchesActivity, 1 an AddressActivity, 2 an OrderTypeActivity and 3 a
     * PlacesActivity; any other value expects a PickupBranchActivity. A mismatch is only detected
     * when onMapReady runs, as a ClassCastException.
     */
    public ActivityMapCallback(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        switch (mode) {
            case 0: {
                BranchesActivity branchesActivity = (BranchesActivity) this.activity;
                if (branchesActivity.map == null) {
                    branchesActivity.requestLocation();
                    branchesActivity.presenter.loadStores(1);
                }

                branchesActivity.map = map;
                // Every branch applies these same three UI settings before attaching its listeners.
                branchesActivity.map.getUiSettings().setMapToolbarEnabled(false);
                branchesActivity.map.getUiSettings().setZoomControlsEnabled(true);
                branchesActivity.map.getUiSettings().setMyLocationButtonEnabled(false);
                // Mode 0 is the only branch that sets a map style, built from AppConfig with the
                // activity and 255.
                branchesActivity.map.setMapStyle(AppConfig.mapStyle(branchesActivity, 255));
                branchesActivity.map.setOnMarkerClickListener(new TaggedCallback(this, 18));
                break;
            }

            case 1: {
                AddressActivity addressActivity = (AddressActivity) this.activity;
                addressActivity.map = map;
                addressActivity.map.getUiSettings().setMapToolbarEnabled(false);
                addressActivity.map.getUiSettings().setZoomControlsEnabled(true);
                addressActivity.map.getUiSettings().setMyLocationButtonEnabled(false);
                // The load, click and camera-idle listeners are each built from this callback with
                // a different number.
                addressActivity.map.setOnMapLoadedCallback(new MultiCallback(this, 20));
                addressActivity.map.setOnMapClickListener(new CallbackDispatcher(this, 18));
                addressActivity.map.setOnCameraIdleListener(new ActionHandler(this, 21));
                break;
            }

            case 2: {
                OrderTypeActivity orderTypeActivity = (OrderTypeActivity) this.activity;
                // Same first-delivery check as mode 0, but without loading stores.
                if (orderTypeActivity.map == null) {
                    orderTypeActivity.requestLocation();
                }

                orderTypeActivity.map = map;
                orderTypeActivity.map.getUiSettings().setMapToolbarEnabled(false);
                orderTypeActivity.map.getUiSettings().setZoomControlsEnabled(true);
                orderTypeActivity.map.getUiSettings().setMyLocationButtonEnabled(false);
                // Three separate OrderTypeMapListener instances handle clicks, camera idle and
                // marker clicks, each wrapping this callback.
                orderTypeActivity.map.setOnMapClickListener(new OrderTypeMapListener(this));
                orderTypeActivity.map.setOnCameraIdleListener(new OrderTypeMapListener(this));
                orderTypeActivity.map.setOnMarkerClickListener(new OrderTypeMapListener(this));
                break;
            }

            case 3: {
                PlacesActivity placesActivity = (PlacesActivity) this.activity;
                placesActivity.map = map;
                placesActivity.map.getUiSettings().setMapToolbarEnabled(false);
                placesActivity.map.getUiSettings().setZoomControlsEnabled(true);
                placesActivity.map.getUiSettings().setMyLocationButtonEnabled(false);
                placesActivity.map.setOnCameraIdleListener(new MultiCallback(this, 29));
                // The camera-idle listener is attached before showCurrentLocation runs.
                placesActivity.dismissDialogs();
                placesActivity.showCurrentLocation();
                break;
            }

            // Reached by every mode other than 0 to 3.
            default: {
                PickupBranchActivity pickupBranchActivity = (PickupBranchActivity) this.activity;
                pickupBranchActivity.map = map;
                pickupBranchActivity.map.getUiSettings().setMapToolbarEnabled(false);
                pickupBranchActivity.map.getUiSettings().setZoomControlsEnabled(true);
                pickupBranchActivity.map.getUiSettings().setMyLocationButtonEnabled(false);
                pickupBranchActivity.map.setOnMapLoadedCallback(new ListHolder(this, 18));
                pickupBranchActivity.map.setOnMarkerClickListener(new PickupBranchMapListener(this));
                break;
            }
        }
    }

}
