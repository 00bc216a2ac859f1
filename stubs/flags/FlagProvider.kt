// Stands in for Google Play services' phenotype flag provider, which TaggedCallback.requirePhenotypeContext installs.
package flags

class FlagProvider
