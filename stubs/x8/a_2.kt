// Stands in for a Google Play services result under its release name (not served): the outcome a listener release
// reports.
package x8

class a_2(@JvmField val success: Boolean)
