// Stands in for Ably's Param (ably-android is not served): one request parameter.
package io.ably.lib.types

class Param(@JvmField val key: String, @JvmField val value: String)
