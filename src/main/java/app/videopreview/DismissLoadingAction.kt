/*
 * Serves as an onCompletion handler that hides the current progress dialog when loading was shown,
 * whether the flow ended normally, failed or was cancelled; the cause is ignored.
 */
package app.videopreview

import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class DismissLoadingAction(
    private val showLoading: Boolean
) : suspend (FlowCollector<File>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<File>, cause: Throwable?) {
        if (showLoading) {
            ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
        }
    }
}
