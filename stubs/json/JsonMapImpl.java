// Stands in for the tracker SDK's JSON object, backed by org.json; DebugLogger logs it with toLogString().
package json;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object over an org.json JSONObject. */
public final class JsonMapImpl implements JsonMap {
    private final JSONObject json;

    public JsonMapImpl(JSONObject json) {
        this.json = json;
    }

    /** The object indented by two spaces, one member a line. */
    public String toLogString() throws JSONException {
        return json.toString(2);
    }
}
