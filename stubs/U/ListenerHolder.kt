// Stands in for Google Play services' ListenerHolder (not served): the key (c) of the listener it holds, null once
// cleared.
package U

class ListenerHolder(@JvmField var c: m3.k?)
