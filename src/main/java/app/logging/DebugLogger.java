/*
 * Writes messages to the Android log under a tag with the prefix "KVA/", turning the payload
 * object into text according to its type. Whether logging is forced is worked out on the first log
 * call and then cached in two volatile flags. When it is forced, every priority gets through;
 * otherwise the priority filter below applies.
 */
package app.logging;

import android.util.Log;


import json.JsonList;
import json.JsonListImpl;
import json.JsonMap;
import json.JsonMapImpl;

import util.ThreadUtils;

public final class DebugLogger {
    public volatile boolean forceLoggingChecked;
    public volatile boolean forceLogging;

    public final void log(String tag, String message, int priority, Object obj) {
        if (!this.forceLoggingChecked) {
            // Forcing is on when the system log property for this tag allows VERBOSE (2). The
            // answer is read once and kept, so changing the property later has no effect on this
            // instance.
            this.forceLogging = Log.isLoggable("kochava.forcelogging", 2);
            this.forceLoggingChecked = true;
        }
        // Only INFO and above, except ASSERT, are written unless logging is forced.
        if (this.forceLogging || (priority != 7 && 4 <= priority)) {
            String text = "";
            try {
                // A String payload is tried first as a JSON object, then as a JSON array, and is
                // logged raw only when neither attempt gives a value.
                if (obj instanceof String) {
                    JsonMap jsonMap = ThreadUtils.toJsonMap(obj);
                    if (jsonMap != null) {
                        text = ((JsonMapImpl) jsonMap).toLogString();
                    } else {
                        JsonList jsonList = ThreadUtils.toJsonList(obj);
                        if (jsonList != null) {
                            text = ((JsonListImpl) jsonList).toLogString();
                        } else {
                            text = (String) obj;
                        }
                    }
                } else if (obj instanceof JsonMap) {
                    text = ((JsonMapImpl) ((JsonMap) obj)).toLogString();
                } else if (obj instanceof JsonList) {
                    text = ((JsonListImpl) ((JsonList) obj)).toLogString();
                } else if (obj instanceof Throwable) {
                    text = Log.getStackTraceString((Throwable) obj);
                } else if (obj == null) {
                    text = "null";
                } else {
                    text = obj.toString();
                }
            } catch (Throwable ignored) {
            }
            String fullTag = "KVA/" + tag;
            // Each line becomes its own log entry. For example, message "Sent" with text "a\nb"
            // gives "Sent: a" and then "b", so only the first entry carries the message.
            for (String line : (message + ": " + text).split("\n")) {
                Log.println(priority, fullTag, line);
            }
        }
    }
}
