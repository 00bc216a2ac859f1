// Stands in for RxJava's forwarding observers (internal there): the downstream observer, and the subscription kept in
// this (an AtomicReference, as RxJava's are).
package observers

import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference
import reactive.ResultObserver

class ForwardingObserver(@JvmField val downstream: ResultObserver) : AtomicReference<Disposable?>()
