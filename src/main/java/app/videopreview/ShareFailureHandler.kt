/*
 * Has the shape of a Flow catch action: it reports a failed share with the share_fail toast on the
 * video activity and emits no file.
 */
package app.videopreview

import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class ShareFailureHandler(private val activity: VideoManagerActivity) : suspend (FlowCollector<File>, Throwable) -> Unit {
    /**
     * The same failure toast is shown for any error.
     */
    override suspend fun invoke(collector: FlowCollector<File>, e: Throwable) {
        activity.showToast(R.string.share_fail)
    }
}
