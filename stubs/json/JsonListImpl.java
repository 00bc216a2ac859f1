// Stands in for the tracker SDK's JSON array, backed by org.json; DebugLogger logs it with toLogString().
package json;

import org.json.JSONArray;
import org.json.JSONException;

/** A JSON array over an org.json JSONArray. */
public final class JsonListImpl implements JsonList {
    private final JSONArray json;

    public JsonListImpl(JSONArray json) {
        this.json = json;
    }

    /** The array indented by two spaces, one element a line. */
    public String toLogString() throws JSONException {
        return json.toString(2);
    }
}
