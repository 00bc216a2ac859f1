// Stands in for the tracker SDK's holder of its shared logger (JobPayloadQueueEvents builds its class logger on it).
package loggers;

import logging.Logger;

/** Gives the one logger the SDK's classes share. */
public final class LoggerProvider {
    private static final Logger LOGGER = new Logger();

    private LoggerProvider() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
