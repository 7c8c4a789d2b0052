package app.media.deal

import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * The editor's "use" action kept by the save button until access is granted: it starts the make of
 * the edited picture or video.
 */
class PendingAccessAction(private val activity: MediaEditActivity) : Runnable {
    override fun run() {
        MediaEditActivity.startMake(activity)
    }
}
