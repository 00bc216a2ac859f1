// Stands in for the tracker SDK's logger (the one LoggerProvider hands out and class loggers write through);
// its lines go to logcat through the SDK's own writer, app.logging.DebugLogger. The static log is the Ably
// realtime SDK's (one stand-in for both).
package logging;

import app.logging.DebugLogger;

/** Writes tagged messages with their data to logcat. */
public class Logger {
    private final DebugLogger writer = new DebugLogger();

    public void log(String tag, String message, int priority, Object data) {
        writer.log(tag, message, priority, data);
    }

    /** Writes a debug line to logcat. */
    public static void log(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
