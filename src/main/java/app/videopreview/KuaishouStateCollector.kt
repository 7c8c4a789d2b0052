/*
 * Collects ShareAppState updates and wires up the tvKuaishou view. When the state is Installed,
 * the view is shown and its clicks share worker. Otherwise its clicks go to a not-installed
 * handler, with the same 300 ms interval.
 */
package app.videopreview

import kotlinx.coroutines.flow.FlowCollector
import app.util2.show
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity

class KuaishouStateCollector(
    private val activity: VideoManagerActivity,
    private val worker: WorkerBean
) : FlowCollector<ShareAppState> {
    override suspend fun emit(value: ShareAppState) {
        val kuaishou = activity.binding.tvKuaishou
        when (value) {
            ShareAppState.Installed -> {
                kuaishou.show()
                kuaishou.setOnClickListener(KuaishouShareClickListener(kuaishou, 300L, activity, worker))
            }
            // This branch never calls show(), so the view keeps whatever visibility it already
            // had.
            ShareAppState.NotInstalled -> {
                kuaishou.setOnClickListener(AppNotInstalledClickListener(kuaishou, 300L, activity))
            }
        }
    }

}
