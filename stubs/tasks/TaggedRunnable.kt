// Stands in for a group of library runnables merged into one class: Volley's response delivery (kind 14: the
// request, its response and a runnable to run after) and the measurement event logger (kind 13; not had here).
package tasks

class TaggedRunnable(
    @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val kind: Int
) : Runnable {
    @Suppress("UNUSED_PARAMETER")
    constructor(first: Any?, second: Any?, third: Any?, kind: Int, flag: Boolean) : this(first, second, third, kind)

    override fun run() {
        if (kind == 14) (third as Runnable?)?.run()
    }
}
