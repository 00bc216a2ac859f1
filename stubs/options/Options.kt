// Stands in for Google Play services' request and client options (internals) that TaggedCallback and
// handlers.ActionHandler pass to their remote calls.
package options

class RequestOptions

class ClientOptions
