package com.ixravel.branches;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixravel.R;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Facility;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;

import app.branches.ui.ActivityMapCallback;
import app.branches.ui.BranchesActivityClickListener;
import app.branches.ui.BranchesAdapter;
import app.listeners.ClickDispatcher;
import core.AppManager;
import core.AppSettings;

/**
 * The branches screen: the brand's stores as a list. A row's tap makes its store the chosen one (AppManager's
 * store), its details button shows the store's details; the location button orders the list nearest first.
 */
public class BranchesActivity extends BaseActivity {
    private static final int REQUEST_LOCATION = 1;

    public BranchesPresenter presenter;
    public BranchesAdapter adapter;
    public RecyclerView list;
    public View details;
    /** The branches map, null until it is first ready (ActivityMapCallback mode 0). */
    public GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branches);
        setTitle(AppManager.getInstance().getTranslations("branches", "Branches"));
        presenter = new BranchesPresenter(this);
        adapter = new BranchesAdapter(presenter);
        list = findViewById(R.id.list);
        list.setAdapter(adapter);
        details = findViewById(R.id.details);
        findViewById(R.id.close).setOnClickListener(new BranchesActivityClickListener(this, 0));
        findViewById(R.id.location).setOnClickListener(new BranchesActivityClickListener(this, 1));
        SupportMapFragment mapFragment = new SupportMapFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.mapContainer, mapFragment).commitNow();
        mapFragment.getMapAsync(new ActivityMapCallback(this, 0));
    }

    /** Asks for the location permission; with it, takes the last known location and orders the stores by it. */
    public void requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (presenter.location == null || last.getTime() > presenter.location.getTime())) {
                presenter.location = last;
            }
        }
        if (!presenter.stores.isEmpty()) {
            presenter.processStores();
        }
    }

    /** The location settings allow a fix (app.callbacks.MultiCallback's settings check). */
    public void onLocationSettingsReady() {
        requestLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        }
    }

    /** Shows the list, the chosen store's row marked, and a marker a store titled with its position (TaggedCallback 18). */
    public void showStores(ArrayList<Store> stores) {
        dismissDialogs();
        map.clear();
        for (int i = 0; i < stores.size(); i++) {
            try {
                LatLng position = new LatLng(Double.parseDouble(stores.get(i).getAttributes().getLat()),
                        Double.parseDouble(stores.get(i).getAttributes().getLng()));
                map.addMarker(new MarkerOptions().position(position).title(String.valueOf(i)));
            } catch (NullPointerException | NumberFormatException e) {
                // a store without coordinates has no marker
            }
        }
        Store chosen = AppManager.getInstance().getOrderStore();
        adapter.selectedPosition = -1;
        for (int i = 0; chosen != null && i < stores.size(); i++) {
            if (TextUtils.equals(stores.get(i).getId(), chosen.getId())) {
                adapter.selectedPosition = i;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Makes the store at position the chosen one and marks its row; fromMap (a marker's tap) also scrolls to it. */
    public void selectStore(int position, boolean fromMap) {
        AppManager.getInstance().setStore(presenter.stores.get(position));
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        if (fromMap) {
            list.scrollToPosition(position);
        }
    }

    /** A branch marker's tap (TaggedCallback 18): that store becomes the chosen one, its row scrolled to. */
    public void selectBranch(int position, boolean animate) {
        selectStore(position, animate);
    }

    /** Shows the store's name and facilities under the list; its directions button opens the way there (ClickDispatcher 3). */
    public void showStoreDetails(Store store) {
        String language = AppSettings.getInstance().getLanguage();
        ArrayList<String> names = new ArrayList<>();
        for (Facility facility : store.getFacilities()) {
            names.add(facility.getAttributes().getName().get(language));
        }
        ((TextView) findViewById(R.id.detailsName)).setText(store.getAttributes().getName(language));
        ((TextView) findViewById(R.id.detailsFacilities)).setText(TextUtils.join(", ", names));
        TextView directions = findViewById(R.id.detailsDirections);
        directions.setText(AppManager.getInstance().getTranslations("directions", "Directions"));
        directions.setOnClickListener(new ClickDispatcher(3, this, store));
        details.setVisibility(View.VISIBLE);
    }

    public void showError(String error) {
        dismissDialogs();
        showAlertDialog("", error);
    }
}
