// Stands in for the tracker SDK's job-queue listener that JobPayloadQueueEvents hands to its queue.
package jobcallbacks;

/** Told the queue's size after each payload is added or taken. */
public interface JobCallback {
    void onQueueChanged(String queue, int size);
}
