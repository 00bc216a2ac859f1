// Stands in for RxJava's Disposable (RxJava is not a dependency): a subscription that can be cancelled.
package disposables

interface Disposable {
    fun dispose()

    fun isDisposed(): Boolean
}
