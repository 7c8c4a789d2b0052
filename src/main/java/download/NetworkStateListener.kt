package download

import app.util2.AppUtils
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import event.NetStateEvent

/**
 * Shared listener for DownloadHelper: every change of the watched requirements is posted as a
 * NetStateEvent, connected when no requirement is left unmet.
 */
object NetworkStateListener : RequirementsWatcher.Listener {
    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, notMetRequirements: Int) {
        AppUtils.postEvent(NetStateEvent(notMetRequirements == 0))
    }
}
