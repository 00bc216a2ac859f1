// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 0-2 reads them:
// a class's descriptor data (member scope, proto, name resolver), a Java class scope, and a lazy scope's context.
package Ac

/** The member scopes' supertypes ([y].h()), the class proto ([e]: properties C, functions H), the name context ([l]). */
class n_2(@JvmField val y: Supertypes, @JvmField val e: ClassProto, @JvmField val l: NameContext)

class Supertypes(private val types: Collection<Any?>) {
    fun h() = types
}

class ClassProto(@JvmField val C: Iterable<gc.y>, @JvmField val H: List<gc.G_2>)

class NameContext(@JvmField val b: ic.e_2)

/** A Java class's scope: its member names ([m]), its fields by name ([c].c) and its class reference ([n]). */
class w_2(@JvmField val c: Members, private val names: Set<Any?>, private val classRef: Any?) {
    fun m() = names

    fun n() = classRef
}

class Members(@JvmField val c: Map<Any?, Any?>)

/** A lazy scope's lookup: what it finds ([k]: components a, name resolver b) for a name ([l]). */
class B_2(@JvmField val k: Context, @JvmField val l: Any?)

class Context(@JvmField val a: Any?, @JvmField val b: Any?)
