// Stands in for Google Analytics for Firebase (measurement) internals (not served) that CallbackDispatcher's upload
// callback and TaggedCallback reach: the service with its logger, worker, upload state, queue store and network
// monitor, and the runtime that owns the store. Queued bundles stay in an in-memory database; nothing is uploaded.
package measurement

import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps one process-wide service, made lazily under a lock from the application context, with its
 * options and id ignored. Its upload queue is a table in an in-memory SQLite database. Uploading,
 * scheduling, initialization and worker-thread checks do nothing here, so only the queue count,
 * the retry counts, the network check and the null check in requireInitialized have effects.
 */
class MeasurementService private constructor(private val context: Context) {
    @JvmField val logger = MeasurementLogger()
    @JvmField var pendingRowIds: List<Long>? = null
    @JvmField var skippableRowIds: List<Long>? = null
    @JvmField val uploadState = UploadState()
    @JvmField val store = QueueStore(MeasurementRuntime(logger))
    @JvmField val networkMonitor = NetworkMonitor()
    @JvmField var pendingUploadTime = -1L
    @JvmField var uploadDisabledAt = 0L
    @JvmField var uploadInProgress = false
    private val worker = Worker()

    fun getLog() = logger

    fun worker() = worker

    fun ensureInitialized() {}

    fun updateUploadSchedule() {}

    fun hasQueuedUploads() = DatabaseUtils.queryNumEntries(store.getDatabase(), "queue") > 0

    /** Uploads go nowhere here. */
    fun uploadQueued() {}

    fun runPendingTasks() {}

    class Worker {
        fun checkOnWorkerThread() {}
    }

    class UploadState {
        @JvmField val lastSuccessfulUpload = AtomicLong()
        @JvmField val lastFailedUpload = AtomicLong()
        @JvmField val lastUnavailableResponse = AtomicLong()
    }

    inner class NetworkMonitor {
        @Suppress("DEPRECATION")
        fun isNetworkConnected() =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected == true
    }

    companion object {
        @Volatile
        private var instance: MeasurementService? = null

        @JvmStatic
        fun getInstance(context: Context, options: Any?, id: Any?): MeasurementService =
            instance ?: synchronized(this) { instance ?: MeasurementService(context.applicationContext).also { instance = it } }

        @JvmStatic
        fun requireInitialized(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }

        @JvmStatic
        fun checkInitialized(component: Any?) = requireInitialized(component)
    }
}

/** The queue of bundles waiting for upload, with its retry counts. */
class QueueStore(@JvmField val runtime: Any) {
    private val db by lazy {
        SQLiteDatabase.create(null).apply { execSQL("CREATE TABLE queue (data BLOB, retry_count INTEGER DEFAULT 0)") }
    }

    fun getDatabase(): SQLiteDatabase = db

    fun assertOnWorkerThread() {}

    fun assertInitialized() {}

    fun beginTransaction() = db.beginTransaction()

    fun setTransactionSuccessful() = db.setTransactionSuccessful()

    fun endTransaction() = db.endTransaction()

    fun recordFailedUploads(rowIds: List<Long>?) {
        rowIds?.forEach { db.execSQL("UPDATE queue SET retry_count = retry_count + 1 WHERE rowid = ?", arrayOf(it)) }
    }
}

class MeasurementRuntime(@JvmField val log: MeasurementLogger) {
    companion object {
        @JvmStatic
        fun verifyInitialized(component: Any?) = MeasurementService.requireInitialized(component)
    }
}

interface UploadCallback {
    fun onUploadComplete(parseException: String?, responseCode: Int, e: IOException?, body: ByteArray?, headers: Map<*, *>?)
}
