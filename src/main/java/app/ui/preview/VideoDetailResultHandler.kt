/*
 * Handles the outcome of loading a video's details. On failure, it passes the exception to the
 * activity's error handling; on success, it adds a pager fragment built from those details to the
 * activity's container.
 */
package app.ui.preview

import callback.PreviewCallback
import com.pelvivel.app.cylador.data.bean.VideoDetail
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity
import app.ui.VideoPagerFragment
import kotlin.Result

class VideoDetailResultHandler(
    private val activity: VideoPreviewActivity
) : (Result<VideoDetail>) -> Unit {

    override fun invoke(result: Result<VideoDetail>) {
        if (result.isFailure) {
            with(VideoPreviewActivity) { activity.handleLoadError(result.exceptionOrNull()) }
        } else {
            // A missing tagId extra falls back to 0.
            val fragment = VideoPagerFragment.newInstance(
                videoDetail = result.getOrNull(),
                tagId = activity.intent.getLongExtra("tagId", 0)
            ).apply {
                // The fragment's listener callback is given the activity, not this handler.
                listener = PreviewCallback(this@VideoDetailResultHandler.activity)
            }
            activity.supportFragmentManager.beginTransaction()
                .add(activity.binding.container.id, fragment)
                .commit()
        }
    }
}
