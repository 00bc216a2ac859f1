// Stands in for the Facebook SDK's app events settings (obfuscated, not served): the flush behaviour.
package D4

object e_2 {
    @JvmStatic
    var behavior = I1.k.AUTO

    @JvmStatic
    fun n(): I1.k = behavior
}
