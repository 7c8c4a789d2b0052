/*
 * A flow catch handler that shows the share-failure toast and emits nothing, so a failed flow
 * completes without a value; the cause is not inspected.
 */
package app.videopreview

import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class ShareFailureHandler2(
    private val activity: VideoManagerActivity
) : suspend (FlowCollector<File>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<File>, cause: Throwable) {
        activity.showToast(R.string.share_fail)
    }
}
