// Stands in for library helpers (the Kotlin stdlib's toList, an SDK's optional-integer JSON read) that PayloadEncoder
// calls under this name.
package util

import org.json.JSONObject

object SharedUtils {
    fun asList(items: Collection<*>): List<*> = items.toList()

    /** The integer at [key], null when it is missing or not a number. */
    fun optInteger(json: JSONObject, key: String): Int? = (json.opt(key) as? Number)?.toInt()
}
