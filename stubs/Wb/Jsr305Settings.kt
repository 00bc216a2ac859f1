// Stands in for kotlin-reflect's JSR-305 settings: Jsr305Settings (global level a, migration level b, per-annotation
// levels c), ReportLevel, and under its release name B_2, a holder of a deferred value (DispatchingFunction 3, 20).
package Wb

class ReportLevel(@JvmField val description: String)

class Jsr305Settings(@JvmField val a: ReportLevel, @JvmField val b: ReportLevel?, @JvmField val c: Map<String, ReportLevel>)

class B_2(@JvmField val b: Any?)
