/*
 * Ends frame loading by always hiding the progress dialog. On success it sets up the player and
 * shows the used video time in seconds; on failure it passes the error to the activity.
 */
package app.segment

import app.util2.show
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity

class UsedTimeUpdater(private val activity: VideoEditActivity) : Function1<Result<Any>, Unit> {
    override fun invoke(p1: Result<Any>) {
        activity.hideProgressDialog()
        p1.onSuccess {
            activity.setupPlayer()
            activity.binding.textSecond.show()
            activity.binding.textSecond.text = "${activity.binding.videoEditView.useVideoTime.div(1000)}s"

        }.onFailure { activity.showError(it) }
    }
}
