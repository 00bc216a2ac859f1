// Stands in for the Google data-transport library's TransportContext (backend, extras, priority) under an invented name.
package transport

import priorities.SendPriority

class SendContext(val backendName: String?, val extras: ByteArray?, val priority: SendPriority?)
