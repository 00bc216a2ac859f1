// Stands in for Ably's HttpCore.Response: a response's status and body.
package app.http

class HttpResult(@JvmField val statusCode: Int, @JvmField val body: ByteArray?)
