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
import com.ixravel.addresses.views.AddressesActivity;
import com.ixravel.solosdk.api.models.objects.Address;

import app.address.AddressActions;
import app.branches.ui.ActivityMapCallback;
import app.checkout.view.OrderPresenter;
import core.AppManager;
import locationclient.ContextLocationProvider;
import orderpresenter.OrderPresenterImpl;

/**
 * The addresses screen, with its location map. Opened from the account screen (extra "fromAccount"), it lists the
 * customer's addresses over the map (AddressesActivity's half); the order-type screen opens it to pick where a delivery
 * goes.
 */
public class AddressActivity extends AddressesActivity implements AddressActions {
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
        if (getIntent().getBooleanExtra("fromAccount", false)) listAddresses(layout);
    }

    /**
     * The location picked is where the order goes: kept, and the screen closes with RESULT_OK. From the account, it is
     * saved as a new address of the customer's instead, and listed.
     */
    private void confirmLocation() {
        LatLng location = ((OrderPresenterImpl) presenter).getLocation();
        if (location == null) return;
        if (getIntent().getBooleanExtra("fromAccount", false)) {
            saveAddress(location.latitude, location.longitude);
            return;
        }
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

    /** A row tapped, whatever its label (ClickDispatcher 2): the map goes to its address. */
    @Override
    public void onHomeAddress(int position) {
        showAddress(position);
    }

    @Override
    public void onWorkAddress(int position) {
        showAddress(position);
    }

    @Override
    public void onOtherAddress(int position) {
        showAddress(position);
    }

    private void showAddress(int position) {
        Address.Attributes address = address(position).getAttributes();
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(address.getLatitude(), address.getLongitude())));
    }
}
