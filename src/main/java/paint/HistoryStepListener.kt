package paint

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import app.imageupload.CutoutBitmapLoader
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity
import kotlinx.coroutines.launch

/**
 * Moves [step] entries through the erase history (historyIndex) and shows that picture; a move past
 * either end does nothing. Clicks within [interval] ms of the previous one are dropped.
 */
abstract class HistoryStepListener(
    private val view: View,
    private val interval: Long,
    private val activity: PhotoInPaintActivity,
    private val step: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - view.lastClickTime <= interval && view !is Checkable) return
        view.lastClickTime = now
        val index = activity.historyIndex + step
        if (index !in activity.pathHistory.indices) return
        activity.historyIndex = index
        activity.lifecycleScope.launch { CutoutBitmapLoader(activity.pathHistory[index], activity).load() }
    }
}

/** Redo: the next picture of the history. */
class RedoClickListener(view: View, interval: Long, activity: PhotoInPaintActivity) :
    HistoryStepListener(view, interval, activity, 1)

/** Undo: the previous picture of the history. */
class UndoClickListener(view: View, interval: Long, activity: PhotoInPaintActivity) :
    HistoryStepListener(view, interval, activity, -1)
