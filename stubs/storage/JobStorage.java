// Stands in for the tracker SDK's job storage behind a queue: here the payloads are kept in memory, oldest first.
package storage;

import java.util.ArrayDeque;

/** The payloads of one queue, oldest first. */
public class JobStorage extends ArrayDeque<Object> {
}
