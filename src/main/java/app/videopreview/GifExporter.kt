/*
 * Turns a stored video into a GIF via the view model's flow and writes it beside the source, named
 * by uptimeMillis. A progress dialog spans the run. On failure the partial GIF is deleted and a
 * toast shown. Each emitted file is saved as a new WorkerBean and opened in VideoManagerActivity.
 */
package app.videopreview

import android.content.Intent
import android.os.SystemClock
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import java.io.File

//转gif
class GifExporter(private val bean: WorkerBean, private val activity: VideoManagerActivity) {

    suspend fun export() {
        val videoFile = File(bean.path)
        val defaultFile = File(videoFile.parent, SystemClock.uptimeMillis().toString() + ".gif")
        activity.videoViewModel
            .gifFlow(videoFile, defaultFile)
            .onStart {
                ProgressDialogFragment.ProgressDialogManager.showProgress(activity.supportFragmentManager)
            }
            .onCompletion {
                ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
            }
            .catch {
                defaultFile.delete()
                activity.showToast(R.string.out_gif_error)
            }
            .collect {
                val destPath = it.path
                // Inside its own initializer, bean still means the property, so sourceLevel and
                // isShowMarker are copied from the source record. After this line, bean is the new
                // record.
                val bean = WorkerBean(destPath, System.currentTimeMillis(), 6, bean.sourceLevel, bean.isShowMarker,0, this.bean.path)
                DB.getInstance().workerDao().insert(bean)
                activity.resultLauncher.launch(
                    Intent(activity, VideoManagerActivity::class.java)
                        .putExtra("param:extra:WorkerBean", bean)
                        .putExtra("param:extra:showDelete", false)
                        .putExtra("param:extra:fromPage", "video_manager")
                        .putExtra("param:extra:sourceId", bean.id.toString())
                )
            }
    }
}
