// Stands in for RxJava's Single/Maybe/Completable observers as one type: subscription, a value, an error, the end.
package reactive

import io.reactivex.rxjava3.disposables.Disposable

interface ResultObserver {
    fun onSubscribe(disposable: Disposable)

    fun onSuccess(uri: Any?)

    fun onError(e: Throwable?)

    fun onComplete()
}
