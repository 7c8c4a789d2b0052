/*
 * Wraps one path in a single-element list for the callback; a null callback does nothing.
 */
package app.home

class StringCallbackAdapter(private val callback: ((Int, ArrayList<String>) -> Unit)?) : (Int, String) -> Unit {
    override fun invoke(startFrom: Int, result: String) {
        callback?.invoke(startFrom, arrayListOf(result))
    }
}
