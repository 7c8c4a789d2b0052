/*
 * Three states: success with data, error with an optional throwable, or empty.
 */
package app.result

sealed interface Result2<out T> {
    data class Success<T>(val data: T) : Result2<T>
    data class Error(val exception: Throwable? = null) : Result2<Nothing>
    object Empty : Result2<Nothing>
}
