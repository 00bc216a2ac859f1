/*
 * Parses one page of a store listing and chains the loading of further pages. Each success reads
 * stores from "data" into the presenter's list and joins facilities from "included" onto the
 * stores that reference them. It then either requests page+1 or, on the last page, passes the
 * finished list on. Page 1 replaces the list and later pages append, so a load started at page 1
 * rebuilds the list from scratch. Both request errors and JSON parse failures end in
 * view.showError with a translated message.
 */
package app.branches.ui;

import com.google.gson.Gson;
import com.ixravel.branches.BranchesPresenter;
import com.ixravel.solosdk.api.models.Pagination;
import com.ixravel.solosdk.api.models.objects.Facility;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.handler.ErrorHandler;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.relay.ResultHandler;

import core.AppConfig;
import core.AppManager;

import json.GsonProvider;

public final class StoreListCallback implements ResultHandler {
    public final BranchesPresenter branches;
    /**
     * The page this response belongs to; it is compared with the total page count and used to
     * request the next page.
     */
    public final int page;

    public StoreListCallback(BranchesPresenter branches, int page) {
        this.branches = branches;
        this.page = page;
    }

    @Override
    public final void onError(Object error) {
        AppConfig.logError(error);
        this.branches.view.showError(ErrorHandler.getErrorMessage(error, AppManager.getInstance().getTranslations("an_error_occurred"), (String) null));
    }

    @Override
    public final void onSuccess(Object result) {
        BranchesPresenter branches = this.branches;
        JSONObject object;
        JSONArray ja;
        Pagination pagination;
        int page;
        try {
            object = new JSONObject(result.toString());
            ja = object.getJSONArray("data");
            pagination = Pagination.parse(object);
            page = this.page;
            // Only page 1 creates a new list, so for later pages the list filled by earlier pages
            // must already exist.
            if (page == 1) {
                branches.stores = new ArrayList<>();
            }

            for (int i = 0; i < ja.length(); ++i) {
                branches.stores.add(Store.parseStore(ja.getJSONObject(i)));
            }

            // Attach each included facility to every store that references it.
            if (object.has("included") && !object.isNull("included")) {
                Gson gson = GsonProvider.getGson();
                // The whole "included" array is read by Gson, while stores are read field by field
                // with org.json.
                ArrayList<Facility> facilities = gson.fromJson(object.getJSONArray("included").toString(), new FacilityListTypeToken().getType());
                Iterator facilityIterator = facilities.iterator();

                while (facilityIterator.hasNext()) {
                    Facility facility = (Facility) facilityIterator.next();
                    Iterator storeIterator = branches.stores.iterator();

                    while (storeIterator.hasNext()) {
                        Store store = (Store) storeIterator.next();
                        if (store.getFacilitiesIds().contains(facility.getId())) {
                            // Copies the store's current facilities, adds the new one and sets the
                            // copy back, so the store receives a fresh list for each match.
                            ArrayList<Facility> facilityArrayList = new ArrayList(store.getFacilities());
                            facilityArrayList.add(facility);
                            store.setFacilities(facilityArrayList);
                        }
                    }
                }
            }

            // With 3 total pages, pages 1 and 2 request pages 2 and 3, and only page 3 finishes
            // the chain.
            if (page == pagination.getTotalPages()) {
                // A non-empty list goes to processStores, while an empty one is shown directly.
                if (branches.stores.size() > 0) {
                    branches.processStores();
                } else {
                    branches.view.showStores(branches.stores);
                }
            } else {
                branches.loadStores(page + 1);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
            branches.view.showError(AppManager.getInstance().getTranslations("an_error_occurred"));
        }

    }
}
