// Stands in for a class merged from two libraries' classes: material-calendarview's ArrayWeekDayFormatter (the
// week-day labels, CartFragment) and a device-signal provider whose b holds FingerprintManagerCompat (DispatchingFunction).
package p

class U0(@JvmField val b: Any?)
