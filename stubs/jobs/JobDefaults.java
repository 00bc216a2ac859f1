// Stands in for the tracker SDK's job defaults, read (and not used) when JobPayloadQueueEvents loads.
package jobs;

import java.util.Collections;
import java.util.List;

/** Jobs every queue depends on by default: none here. */
public final class JobDefaults {
    public static final List defaults = Collections.emptyList();

    private JobDefaults() {
    }
}
