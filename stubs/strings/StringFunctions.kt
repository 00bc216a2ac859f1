// Stands in for a library's string helper reached by app.cart.tasks.ActionHandler index 6 (not identified).
package strings

import selection.Selection

object StringFunctions {
    /** The part of [text] that [selection] covers. */
    @JvmStatic
    fun select(text: String, selection: Selection): Any = text.substring(selection.start, selection.end)
}
