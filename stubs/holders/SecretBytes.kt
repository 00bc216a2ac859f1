// Stands in for Tink's secret key bytes: ModifierItemStore's key builders read their length from [payload].
package holders

class SecretBytes(@JvmField val payload: Any?)
