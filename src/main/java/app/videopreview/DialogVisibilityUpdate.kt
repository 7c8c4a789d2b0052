package app.videopreview

import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class DialogVisibilityUpdate(
    private val showDialog: Boolean,
    private val activity: VideoManagerActivity
) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        // The progress dialog appears only when requested; otherwise the flow starts silently.
        if (showDialog) {
            ProgressDialogFragment.show(activity.supportFragmentManager)
        }
    }
}
