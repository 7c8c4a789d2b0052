/*
 * Forwards the start index and path list to the wrapped callback; a null callback does nothing.
 */
package app.home

class ListCallbackAdapter(private val callback: ((Int, ArrayList<String>) -> Unit)?) : (Int, ArrayList<String>) -> Unit {
    override fun invoke(startFrom: Int, result: ArrayList<String>) {
        callback?.invoke(startFrom, result)
    }
}
