// Stands in for Ktor's ParametersBuilder.build (a fixed copy of the parameters), under the helper name DispatchWrapper
// calls it by.
package support

import params.EncodedParameters
import snapshot.ValueSnapshot

object CoreUtils {
    @JvmStatic
    fun build(parameters: EncodedParameters): Any = ValueSnapshot(parameters.valueMap.mapValues { it.value.toList() })
}
