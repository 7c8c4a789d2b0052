package app.ui.preview

import app.camera.ActionDispatcher
import com.pelvivel.app.cylador.data.bean.VideoDetail
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity
import app.ui.VideoPagerFragment
import kotlin.Result

/**
 * Failures go to the activity's error handler; a success adds a pager fragment to the container.
 */
class VideoDetailResultHandler(
    private val activity: VideoPreviewActivity
) : (Result<VideoDetail>) -> Unit {

    override fun invoke(result: Result<VideoDetail>) {
        if (result.isFailure) {
            activity.handleLoadError(result.exceptionOrNull())
        } else {
            // tagId falls back to 0 when the intent lacks the extra.
            val fragment = VideoPagerFragment.newInstance(
                videoDetail = result.getOrNull(),
                tagId = activity.intent.getLongExtra("tagId", 0)
            ).apply {
                listener = ActionDispatcher(activity)
            }
            activity.supportFragmentManager.beginTransaction()
                .add(activity.binding.container.id, fragment)
                .commit()
        }
    }
}
