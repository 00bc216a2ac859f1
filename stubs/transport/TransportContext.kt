// Stands in for the Google data-transport library's TransportContext (backend, extras, priority), whose constructor
// is internal to transport-runtime (not served here).
package transport

import com.google.android.datatransport.Priority

class TransportContext(val backendName: String?, val extras: ByteArray?, val priority: Priority?)
