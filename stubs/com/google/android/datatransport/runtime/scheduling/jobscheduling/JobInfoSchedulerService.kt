// Stands in for Google datatransport's JobInfoSchedulerService (not served): a job service with no upload to run.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobParameters
import android.app.job.JobService

class JobInfoSchedulerService : JobService() {
    override fun onStartJob(params: JobParameters?) = false

    override fun onStopJob(params: JobParameters?) = false
}
