/*
 * Flow collector that sets up one share view from the reported install state. Installed shows the
 * view and attaches its share listener; not installed attaches a listener for the missing app.
 */
package app.videopreview

import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import kotlinx.coroutines.flow.FlowCollector
import app.util2.show

class ShareButtonCollector(
    private val activity: VideoManagerActivity,
    private val work: WorkerBean
) : FlowCollector<ShareAppState> {

    override suspend fun emit(value: app.videopreview.ShareAppState) {
        activity.run {
            binding.tvDouyin.run {
                when (value) {
                    app.videopreview.ShareAppState.Installed -> {
                        show()
                        setOnClickListener(DouyinShareClickListener(this, 300, activity, work))
                    }

                    app.videopreview.ShareAppState.NotInstalled -> {
                        // This branch does not call show, so the view keeps whatever visibility it
                        // already had.
                        setOnClickListener(AppNotInstalledClickListener(this, 300, activity))
                    }
                }
            }
        }
    }
}
