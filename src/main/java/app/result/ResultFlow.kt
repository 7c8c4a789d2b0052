/*
 * Converts a flow into Result2 states: Empty at start, Success for each value, and Error when
 * upstream throws.
 */
package app.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal fun <T> Flow<T>.asResult(): Flow<Result2<T>> {
    return this.map<T, Result2<T>> { Result2.Success(it) }
        .onStart { emit(Result2.Empty) }
        .catch { emit(Result2.Error(it)) }
}
