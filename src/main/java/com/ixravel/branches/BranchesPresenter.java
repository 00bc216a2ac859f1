package com.ixravel.branches;

import android.location.Location;

import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.Collections;

import api.ApiClient;
import api.StoreApi;
import app.branches.ui.StoreListCallback;
import network.ApiParams;

/**
 * The branches screen's presenter: loads the store list page by page (StoreListCallback asks for the pages
 * after the first) and keeps the stores and the one whose details are shown.
 */
public class BranchesPresenter {
    public final BranchesActivity view;
    /** The stores loaded so far; page 1 starts the list anew. */
    public ArrayList<Store> stores = new ArrayList<>();
    /** The store whose details are shown. */
    public Store selectedStore;
    /** The user's last known location, or null. */
    public Location location;

    public BranchesPresenter(BranchesActivity view) {
        this.view = view;
    }

    /** Asks the server for one page of the store list. */
    public void loadStores(int page) {
        if (page == 1) {
            view.showLoadingDialog();
        }
        ApiClient client = ApiClient.getInstance();
        StoreApi service = (StoreApi) client.service;
        client.enqueue(service.getStores(ApiParams.instance.buildParams(), page), new StoreListCallback(this, page));
    }

    /** Shows the loaded stores, the nearest first when the user's location is known. */
    public void processStores() {
        if (location != null) {
            Collections.sort(stores, (a, b) -> Float.compare(distanceTo(a), distanceTo(b)));
        }
        view.showStores(stores);
    }

    /** Meters from the user to the store; a store without coordinates is farthest, so it sorts last. */
    private float distanceTo(Store store) {
        return distance(store, location.getLatitude(), location.getLongitude());
    }

    /** Meters from [latitude], [longitude] to [store]; Float.MAX_VALUE for a store without coordinates. */
    public static float distance(Store store, double latitude, double longitude) {
        double lat, lng;
        try {
            lat = Double.parseDouble(store.getAttributes().getLat());
            lng = Double.parseDouble(store.getAttributes().getLng());
        } catch (NullPointerException | NumberFormatException e) {
            return Float.MAX_VALUE;
        }
        float[] meters = new float[1];
        Location.distanceBetween(latitude, longitude, lat, lng, meters);
        return meters[0];
    }
}
