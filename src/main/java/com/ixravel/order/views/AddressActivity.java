package com.ixravel.order.views;

import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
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
import core.AppManager;
import locationclient.ContextLocationProvider;
import orderpresenter.OrderPresenterImpl;

/**
 * The addresses screen (extra "fromAccount": opened from the account screen), with its location map; the order-type
 * screen opens it to pick where a delivery goes.
 */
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
        Button confirm = new Button(this);
        confirm.setId(R.id.confirmLocation);
        confirm.setText(R.string.confirm_location);
        confirm.setOnClickListener(view -> confirmLocation());
        layout.addView(confirm, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    /** The location picked is where the order goes: kept, and the screen closes with RESULT_OK. */
    private void confirmLocation() {
        LatLng location = ((OrderPresenterImpl) presenter).getLocation();
        if (location == null) return;
        AppManager.getInstance().setDeliveryLocation(location.latitude, location.longitude);
        setResult(RESULT_OK);
        finish();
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
