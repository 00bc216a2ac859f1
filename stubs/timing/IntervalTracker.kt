// Stands in for a library's rate limiter (origin unclear; DispatchWrapper kind 13 holds one of 500 ms).
package timing

class IntervalTracker(@JvmField val intervalMillis: Long)
