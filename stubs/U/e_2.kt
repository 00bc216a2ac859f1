// Stands in for Google Play services' ListenerHolder under its release name (not served): the key (c) of the
// listener it holds, null once cleared.
package U

class e_2(@JvmField var c: m3.k?)
