/*
 * Has the shape of a Flow onCompletion action: it dismisses the current progress dialog for both a
 * null cause and an error.
 */
package app.videopreview

import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class DialogDismissAction : suspend (FlowCollector<File>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<File>, e: Throwable?) {
        ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
    }
}
