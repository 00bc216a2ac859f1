// Stands in for the pair Retrofit's executor callback holds (DispatchRunnable tasks 1 and 2 read its second).
package common

class ValuePair(val first: Any?, val second: Any?)
