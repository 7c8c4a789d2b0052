package mapping

import kotlin.jvm.internal.Intrinsics

object PairMaps {

    // Fails with Kotlin's standard null-parameter exception, naming the parameter, before building the map
    @JvmStatic
    fun singletonMap(
        checkedValue: String?,
        paramName: String,
        key: String,
        value: String
    ): Map<String, String> {
        // The second argument is only the name used in the exception message and never reaches the
        // map.
        Intrinsics.checkNotNullParameter(checkedValue, paramName)
        return mapOf(key to value)
    }

}
