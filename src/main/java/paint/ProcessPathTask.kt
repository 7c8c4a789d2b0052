package paint

import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity
import app.imageupload.CutoutBitmapLoader
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Takes an erased picture into the history: the entries after the one shown are dropped, [path]
 * becomes the entry shown (historyIndex) and the brush view loads it. [completion] is unused.
 */
class ProcessPathTask(
    private val path: String,
    private val activity: PhotoInPaintActivity,
    private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            while (pathHistory.size > historyIndex + 1) {
                pathHistory.removeAt(pathHistory.lastIndex)
            }
            pathHistory.add(path)
            historyIndex = pathHistory.lastIndex
            // Saving needs an erased picture to compare with the original.
            binding.tvSaveCurrent.isEnabled = true
        }
        CutoutBitmapLoader(path, activity).load()
    }
}
