// Stands in for RxJava's Consumer (called by the name the code gives it).
package app.rx.functions

interface ValueConsumer {
    fun accept(o: Any?)
}
