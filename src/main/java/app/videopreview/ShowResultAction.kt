/*
 * Puts the preview into its result state: it clears the finish callback, hides the watermark view,
 * and then either updates the save label for GIFs or runs the entry animation.
 */
package app.videopreview

import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.bean.isGif
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import app.util2.setVisible

class ShowResultAction(
    private val activity: VideoManagerActivity,
    private val bean: WorkerBean
) : () -> Unit {

    override fun invoke() {
        activity.videoFinish = NoOpAction
        // With this flag off, ExportFileLambda returns the stored file without a watermark.
        activity.adShowFlag = false
        activity.binding.wmvWaterMark.setVisible(false)
        if (bean.isGif()) {
            activity.updateSaveLabel(0, bean)
        } else {
            activity.animateIn(bean)
        }
    }
}
