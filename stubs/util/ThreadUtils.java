// Stands in for the tracker SDK's JSON conversion helpers that DebugLogger calls (util.ThreadUtils, not
// threading.ThreadUtils).
package util;

import json.JsonList;
import json.JsonListImpl;
import json.JsonMap;
import json.JsonMapImpl;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads JSON objects and arrays from text. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    /** The object that [value] holds as JSON text, or null when it holds no JSON object. */
    public static JsonMap toJsonMap(Object value) {
        try {
            return new JsonMapImpl(new JSONObject(String.valueOf(value)));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The array that [value] holds as JSON text, or null when it holds no JSON array. */
    public static JsonList toJsonList(Object value) {
        try {
            return new JsonListImpl(new JSONArray(String.valueOf(value)));
        } catch (JSONException e) {
            return null;
        }
    }
}
