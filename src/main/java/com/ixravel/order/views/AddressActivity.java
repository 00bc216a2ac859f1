package com.ixravel.order.views;

import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixravel.R;
import com.ixravel.base.BaseActivity;

import app.branches.ui.ActivityMapCallback;
import app.checkout.view.OrderPresenter;
import locationclient.ContextLocationProvider;
import orderpresenter.OrderPresenterImpl;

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

    /** The map with the pin over its centre; a tap or the camera's stop picks the location (ActivityMapCallback mode 1). */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setId(R.id.mapContainer);
        setContentView(layout);
        presenter = new OrderPresenterImpl(this);
        SupportMapFragment mapFragment = new SupportMapFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.mapContainer, mapFragment).commitNow();
        pinView = new PinView(this);
        layout.addView(pinView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        mapFragment.getMapAsync(new ActivityMapCallback(this, 1));
    }

    /** Closes the loading dialog and moves the map to the device's location (its stop reports the location). */
    public void fetchCurrentLocation() {
        dismissDialogs();
        Location location = new ContextLocationProvider(this).lastLocation();
        if (location != null && map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }
}
