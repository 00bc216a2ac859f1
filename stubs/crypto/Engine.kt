// Stands in for Tink's EngineFactory internals: what makes a crypto engine from a provider, and the strategy that
// picks the provider.
package crypto

import java.security.Provider

fun interface EngineCreator {
    fun create(algorithm: String, provider: Provider): Any
}

interface EngineStrategy {
    fun getSecureProvider(method: String): Any
}
