package task

import androidx.work.Data

/**
 * Builds a Data from key/value pairs, e.g. dataOf("key" to "value").
 */
fun dataOf(vararg pairs: Pair<String, Any?>): Data {
    val builder = Data.Builder()
    pairs.forEach { (key, value) -> builder.put(key, value) }
    return builder.build()
}
