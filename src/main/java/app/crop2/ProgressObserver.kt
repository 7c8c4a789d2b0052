/*
 * Copies each observed progress value to the activity's progress bar; null throws
 * IllegalArgumentException.
 */
package app.crop2

import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity

class ProgressObserver(private val activity: SegMakeActivity) : Function1<Int?, Unit> {
    override fun invoke(progress: Int?) {
        activity.binding.progressBar.progress = requireNotNull(progress)
    }
}
