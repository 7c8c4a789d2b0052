package app.videopreview

import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class DialogHideOnError(private val showDialog: Boolean) {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable?) {
        // Dismisses only when this flow was set to show the dialog.
        if (showDialog) {
            ProgressDialogFragment.dismiss()
        }
    }
}
