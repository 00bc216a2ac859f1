// Stands in for kotlin-reflect's ReceiverParameterDescriptor (internal there).
package receivers

interface ReceiverDescriptor
