// Stands in for Tink's secret key bytes (SecretBytes) under an invented name: ModifierItemStore's key builders read
// their length from [payload].
package holders

class ActivityHolder(@JvmField val payload: Any?)
