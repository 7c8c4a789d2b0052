/*
 * On a page change, hides the preview image and makes the video at that position the repository's
 * current video and the activity's videoDetail. It then refreshes the collection state.
 */
package app.translate.preview

import app.util2.hide
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity

class PagePositionListener(private val activity: TranPreviewActivity)
    : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        activity.binding.ivPreview.hide()
        activity.videoRepository.currentVideo = activity.videoRepository.videoList[position]
        activity.videoDetail = activity.videoRepository.videoList[position]
        activity. refreshCollectionState()
    }
}
