/*
 * Loads cutout stickers for a mannequin bean from the view model's flow and adds each one to the
 * sticker view. The resolution button is refreshed after every sticker. Errors from the flow go to
 * a handler that does nothing, so a failure just ends loading.
 */
package app.media.deal

import app.sticker.Sticker
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class MannequinLoadJob(
    private val activity: MediaEditActivity,
    private val mannequinBean: MannequinBean
) {

    suspend fun load() {
        // Since catch comes before collect, only errors from the upstream flow reach the handler,
        // and exceptions thrown inside MannequinEmitter are not caught here.
        activity.viewModel.getCutoutStickerData(mannequinBean)
            .catch { cause -> MannequinErrorHandler(activity)(this, cause) }
            .collect(MannequinEmitter(activity))
    }

    private class MannequinEmitter(
        private val activity: MediaEditActivity
    ) : FlowCollector<Sticker> {
        override suspend fun emit(value: Sticker) {
            activity.binding.svDorleBex.addSticker(value)
            activity.updateResolutionButton()
        }
    }

    private class MannequinErrorHandler(
        private val activity: MediaEditActivity
    ) {
        // The error is dropped; the flow just ends without a sticker.
        suspend fun handle(collector: FlowCollector<*>, cause: Throwable) {
        }

        /**
         * Lets the handler be called like a function inside the catch block.
         */
        suspend operator fun invoke(
            collector: FlowCollector<*>, cause: Throwable
        ) = handle(collector, cause)
    }
}
