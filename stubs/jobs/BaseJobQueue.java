// Stands in for the tracker SDK's job queue base, which JobPayloadQueueEvents extends: a named FIFO of payloads
// kept in its storage, telling its callback and logging through its class logger on each change.
package jobs;

import android.util.Log;
import jobcallbacks.JobCallback;
import storage.JobStorage;

import java.util.List;

/** A named queue of job payloads. */
public class BaseJobQueue {
    public final String queue;
    public final List fields;
    private final JobCallback callback;
    private final JobStorage storage;
    private final ClassLogger logger;

    public BaseJobQueue(String queue, List fields, JobCallback callback, JobStorage storage, ClassLogger logger) {
        this.queue = queue;
        this.fields = fields;
        this.callback = callback;
        this.storage = storage;
        this.logger = logger;
    }

    /** Queues a payload at the end. */
    public void add(Object payload) {
        storage.add(payload);
        logger.log(Log.INFO, "Queued in " + queue, payload);
        callback.onQueueChanged(queue, storage.size());
    }

    /** Takes the oldest payload off the queue, or null when it is empty. */
    public Object poll() {
        Object payload = storage.poll();
        if (payload != null) {
            callback.onQueueChanged(queue, storage.size());
        }
        return payload;
    }
}
