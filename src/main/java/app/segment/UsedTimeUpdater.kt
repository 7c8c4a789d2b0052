package app.segment

import app.util2.show
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity

private class UsedTimeUpdater(private val activity: VideoEditActivity) : Function1<Result<Any>, Unit> {
    override fun invoke(p1: Result<Any>) {
        // Loading is hidden on both success and failure.
        VideoEditActivity.hideLoading(activity)
        p1.onSuccess {
            activity.onVideoReady()
            activity.binding.tvVideoUsedTime.show()
            activity.binding.tvVideoUsedTime.text = "${activity.binding.trimView.useVideoTime.div(1000)}s"

        }.onFailure { VideoEditActivity.onVideoLoadFailed(activity,it) }
    }
}
