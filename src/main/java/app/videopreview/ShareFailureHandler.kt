package app.videopreview

import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import kotlinx.coroutines.flow.FlowCollector

class ShareFailureHandler(private val activity: VideoManagerActivity) {
    /**
     * The same failure toast is shown for any error, including null.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable?) {
        activity.showToast(R.string.share_fail)
    }
}
