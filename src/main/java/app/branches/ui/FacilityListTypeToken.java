/*
 * Captures ArrayList<Facility> as a runtime Type for Gson, which type erasure would otherwise
 * lose.
 */
package app.branches.ui;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Facility;

import java.util.ArrayList;

class FacilityListTypeToken extends TypeToken<ArrayList<Facility>> {
    public FacilityListTypeToken() {}
}
