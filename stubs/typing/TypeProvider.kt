// Stands in for a library's type-holder interface (origin unclear, not served).
package typing

import java.lang.reflect.Type

interface TypeProvider {
    fun getType(): Type
}
