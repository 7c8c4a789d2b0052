/*
 * Flow collector that applies each reported install state to two share views. Installed shows both
 * views and attaches their share listeners. Not installed attaches the not-installed listener to
 * both without changing visibility.
 */
package app.videopreview

import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import kotlinx.coroutines.flow.FlowCollector
import app.util2.show

class SharePlatformCollector(
    private val activity: VideoManagerActivity,
    private val work: WorkerBean
) : FlowCollector<ShareAppState> {

    override suspend fun emit(value: app.videopreview.ShareAppState) {
        activity.run {
            binding.tvWechat.run {
                when (value) {
                    app.videopreview.ShareAppState.Installed -> {
                        show()
                        setOnClickListener(WechatShareClickListener(this, 300, activity, work))
                    }

                    app.videopreview.ShareAppState.NotInstalled -> {
                        // Visibility is left as it was here.
                        setOnClickListener(AppNotInstalledClickListener(this, 300, activity))
                    }
                }
            }
            // Both views branch on the same value, so one emission leaves them in matching states.
            binding.tvFriend.run {
                when (value) {
                    app.videopreview.ShareAppState.Installed -> {
                        show()
                        setOnClickListener(ShareFriendsClickListener(this, 300, activity, work))
                    }

                    app.videopreview.ShareAppState.NotInstalled -> {
                        setOnClickListener(AppNotInstalledClickListener(this, 300, activity))
                    }
                }
            }
        }
    }
}
