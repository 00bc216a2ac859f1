// Stands in for kotlin-reflect's reflect Kotlin class (one compiled part of a package) under a release name.
package Sb

class b_2(val className: String)
