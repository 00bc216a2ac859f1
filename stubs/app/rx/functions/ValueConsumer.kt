// Stands in for RxJava's Consumer (called by the name the code gives it; RxJava 3's own takes no null, which
// MultiCallback's accept reports as a NullPointerException).
package app.rx.functions

interface ValueConsumer {
    fun accept(o: Any?)
}
