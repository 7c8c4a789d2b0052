/*
 * Records the chosen photo type on the home activity, then forwards the path to the callback if
 * one was given.
 */
package callerix

import com.pelvivel.app.cylador.ui.callerix.CalleRixHomeActivity

class PathSelectCallback(
    private val activity: CalleRixHomeActivity,
    private val callback: ((String) -> Unit)?
) : (Int, String) -> Unit {

    override fun invoke(photoType: Int, path: String) {
        activity.photoType = photoType
        callback?.invoke(path)
    }
}
