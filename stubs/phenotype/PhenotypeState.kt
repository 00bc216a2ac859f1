// Stands in for Google Play services' phenotype state: the flag provider once installed and its lock.
package phenotype

import flags.FlagProvider

object PhenotypeState {
    @JvmField
    var provider: FlagProvider? = null

    @JvmField
    val lock = Any()
}
