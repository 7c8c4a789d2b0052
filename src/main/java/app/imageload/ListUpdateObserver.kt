/*
 * Passes each observed change either to a stored function or to a SegMakeActivity: kinds below
 * SEGMAKE_OBERVER call the function with the value, and any other kind reads the value as a Result
 * and shows a failure dialog or delivers its list.
 */
package app.imageload

import androidx.lifecycle.Observer
import app.prefs.ActivityTracker
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import kotlin.Result

class ListUpdateObserver private constructor(val kind: Int, private val target: Any) : Observer<Any?> {

    constructor(activity: SegMakeActivity) : this(SEGMAKE_OBERVER, activity)

    constructor(onChanged: Function1<*, *>, kind: Int) : this(kind, onChanged)

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(changed: Any?) {
        // Kinds 0 through 24 take the function path, while a negative kind or 25 and above takes
        // the activity path, where the target is cast to SegMakeActivity.
        when (kind) {
            in 0 until SEGMAKE_OBERVER -> {
                (target as (Any?) -> Unit).invoke(changed)
                return
            }
            else -> {
                val activity = target as SegMakeActivity
                val result = changed as Result<*>
                // Upload results are only applied while the segment maker is the current activity
                val act = ActivityTracker.ActivityCallbacks.tracker.startedActivity?.get()
                if (!(act is SegMakeActivity)) return
                if (result.isFailure) {
                    activity.showFailDialog(result.exceptionOrNull(), 1)
                } else {
                    // A success holding null delivers a null list, and because the cast is
                    // unchecked, element types are not verified here.
                    val list = result.getOrNull() as List<Pair<String, Int>>?
                    list?.forEach {
                        it.toString()
                    }
                    activity.deliverResult(list, false)

                    return
                }
            }
        }

    }

    companion object {
        const val SEGMAKE_OBERVER = 25
    }


}
