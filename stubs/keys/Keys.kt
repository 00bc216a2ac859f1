package keys

/**
 * Stand-ins for the same telemetry library's hidden map keys (ActionMapper): their texts are not known, so
 * each key is its holder's own name.
 */
object AttributesKey { @JvmStatic fun key() = "AttributesKey" }

object SharedAttributesKey { @JvmStatic fun key() = "SharedAttributesKey" }

object GroupAttributesKey { @JvmStatic fun key() = "GroupAttributesKey" }

object NameKey { @JvmStatic fun key() = "NameKey" }

object ValueKey { @JvmStatic fun key() = "ValueKey" }

object IdKey { @JvmStatic fun key() = "IdKey" }

object DataKey { @JvmStatic fun key() = "DataKey" }

object MetaKey { @JvmStatic fun key() = "MetaKey" }
