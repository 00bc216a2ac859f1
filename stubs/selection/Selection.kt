// Stands in for a library internal reached by app.cart.tasks.ActionHandler index 6 (not identified): a range of
// character positions in a text.
package selection

/** The characters from [start] (inclusive) to [end] (exclusive). */
class Selection(@JvmField val start: Int, @JvmField val end: Int)
