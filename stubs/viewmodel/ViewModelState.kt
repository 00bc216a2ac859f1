// Stands in for a device-fingerprinting library's settings-state holder (FingerprintJS-like, not served): the
// resolvers and defaults it reads with, and its collectors (modes 0 to 2), each run once on first use.
package viewmodel

import resolvers.Defaults
import resolvers.ResolverHolder
import wrappers.ResolverWrapper

class ViewModelState {
    var resolverHolder: ResolverHolder? = null
    var resolverWrapper: ResolverWrapper? = null
    var defaults: Defaults? = null
    var stateMode0: Lazy<Any?>? = null
    var stateMode1: Lazy<Any?>? = null
    var stateMode2: Lazy<Any?>? = null
}
