// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 2 calls it: deserialization
// components, whose member lookup finds a name's descriptors.
package yc

class k(@JvmField val e: MemberLookup)

class MemberLookup(private val members: Map<Any?, Collection<Any?>>) {
    fun H(name: Any?, resolver: ic.e_2): Collection<Any?> = members[name] ?: emptyList()
}
