/*
 * Flow start action that shows a progress dialog through the activity's fragment manager when
 * showDialog is true; it emits nothing to the collector.
 */
package app.videopreview

import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class DialogVisibilityToggle(
    private val showDialog: Boolean,
    private val activity: VideoManagerActivity
) : suspend (FlowCollector<File>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<File>) {
        // With false no dialog is shown, so a later dismissal must use the same flag.
        if (showDialog) {
            ProgressDialogFragment.ProgressDialogManager.showProgress(activity.supportFragmentManager)
        }
    }
}
