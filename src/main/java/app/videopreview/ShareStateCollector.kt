/*
 * Collects share-app states and sets the share button: shown for Installed, made invisible for
 * NotInstalled.
 */
package app.videopreview

import app.util2.invisible
import app.util2.show
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import kotlinx.coroutines.flow.FlowCollector

class ShareStateCollector(private val activity: VideoManagerActivity) : FlowCollector<ShareAppState> {
    override suspend fun emit(value: ShareAppState) {
        if (value == ShareAppState.Installed) {
            activity.binding.tvShare.show()
        } else if (value == ShareAppState.NotInstalled) {
            activity.binding.tvShare.invisible()
        }
    }
}
