// Stands in for the tracker SDK's per-class logger, which helpers.AppHelpers.create builds for
// JobPayloadQueueEvents as ("Tracker", "JobPayloadQueueEvents").
package jobs;

import logging.Logger;

/** Logs for one class of one SDK module, under the tag "module/class". */
public final class ClassLogger {
    public final Logger logger;
    public final String module;
    public final String name;

    public ClassLogger(Logger logger, String module, String name) {
        this.logger = logger;
        this.module = module;
        this.name = name;
    }

    public void log(int priority, String message, Object data) {
        logger.log(module + "/" + name, message, priority, data);
    }
}
