package launchers;

import android.content.Intent;

/** Starts what an intent asks for, for the object that received it (e.g. the SMS consent screen). */
public interface IntentLauncher {
    void launchIntent(Intent intent);
}
