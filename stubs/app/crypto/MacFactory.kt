// Stands in for Tink's MAC engine factory (EngineFactory's Mac wrapper, an internal of the library).
package app.crypto

import java.security.Provider

interface MacFactory {
    /** A javax.crypto.Mac for [algorithm], from [provider] or, when null, the default lookup. */
    fun createMac(algorithm: String, provider: Provider?): Any
}
