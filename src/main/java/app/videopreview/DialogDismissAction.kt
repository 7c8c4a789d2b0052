package app.videopreview

import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class DialogDismissAction {
    /**
     * Dismisses unconditionally, whether the flow ended normally or with an error.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable?) {
        ProgressDialogFragment.dismiss()
    }
}
