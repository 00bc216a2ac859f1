/*
 * Job queue that only passes its five constructor arguments to BaseJobQueue and adds no behavior
 * of its own. It also holds a static tracker, built once when the class loads. The tracker is made
 * from LoggerProvider's logger and labelled "Tracker" and with the class name.
 */
package app.jobqueue;

import helpers.AppHelpers;

import jobcallbacks.JobCallback;

import jobs.BaseJobQueue;
import jobs.JobDefaults;

import logging.Logger;

import loggers.LoggerProvider;

import storage.JobStorage;

import jobs.ClassLogger;

import java.util.List;

public final class JobPayloadQueueEvents extends BaseJobQueue {
    public static final String name = "JobPayloadQueueEvents";
    public static final ClassLogger tracker;

    static {
        List defaults = JobDefaults.defaults;
        Logger logger = LoggerProvider.getLogger();
        // Built once when the class initializes and shared as a static field; the constructor's
        // own tracker parameter is a separate value.
        tracker = AppHelpers.create(logger, logger, "Tracker", "JobPayloadQueueEvents");
    }

    public JobPayloadQueueEvents(String queue, List fields, JobCallback callback, JobStorage storage, ClassLogger tracker) {
        super(queue, fields, callback, storage, tracker);
    }
}
