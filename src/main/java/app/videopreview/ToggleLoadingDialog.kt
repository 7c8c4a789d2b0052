/*
 * An onStart hook for file flows that shows the progress dialog in the activity's fragment manager
 * only when loading is requested; it emits nothing, so collection proceeds unchanged.
 */
package app.videopreview

import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class ToggleLoadingDialog(
    private val showLoading: Boolean,
    private val activity: VideoManagerActivity
) : suspend (FlowCollector<File>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<File>) {
        if (showLoading) {
            ProgressDialogFragment.ProgressDialogManager.showProgress(activity.supportFragmentManager)
        }
    }
}
