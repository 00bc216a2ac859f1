// Stands in for kotlin-reflect's descriptor renderer under release names (DispatchingFunction 25): j_2 = the
// renderer (its options a), o_2 = the options (delegates in fields, K the annotation filter, W the property table,
// a = locked, m() the excluded annotations), n_2 = one option's delegate (value a, owner).
package nc

class j_2(@JvmField val a: o_2)

class o_2 {
    @JvmField
    var a = false

    @JvmField
    val K = n_2(emptySet<Any?>(), this)

    fun m(): Set<Any?> = K.a as Set<Any?>

    companion object {
        @JvmField
        val W = arrayOfNulls<Any?>(40)
    }
}

class n_2(@JvmField var a: Any?, val owner: Any?) {
    fun b(thisRef: Any?, property: Any?, value: Any?) {
        a = value
    }
}
