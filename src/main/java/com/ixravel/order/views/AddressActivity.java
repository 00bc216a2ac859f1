package com.ixravel.order.views;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixravel.base.BaseActivity;

import app.checkout.view.OrderPresenter;
import locationclient.ContextLocationProvider;

/** The addresses screen (extra "fromAccount": opened from the account screen), with its location map. */
public class AddressActivity extends BaseActivity {
    /** The map, once ready (ActivityMapCallback mode 1). */
    public GoogleMap map;
    /** The marker of a tapped point; the pin over the map's centre. */
    public Marker pinMarker;
    public PinView pinView;
    public OrderPresenter presenter;
    /** Set to let the next camera stop pass without lifting the pin. */
    public boolean ignoreCameraIdle;

    /** Closes the loading dialog and moves the map to the device's location (its stop reports the location). */
    public void fetchCurrentLocation() {
        dismissDialogs();
        Location location = new ContextLocationProvider(this).lastLocation();
        if (location != null && map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }
}
