/*
 * Flow completion action that dismisses the current progress dialog only when showDialog is true,
 * whether the cause is null or an error.
 */
package app.videopreview

import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class DialogHideOnError(private val showDialog: Boolean) : suspend (FlowCollector<File>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<File>, e: Throwable?) {
        if (showDialog) {
            ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
        }
    }
}
