/*
 * Crops the bean's video to the rectangle chosen in the crop activity's player view and writes the
 * result to a new file beside the source. On success it stores a new WorkerBean and opens the
 * manager screen. The work is a cold flow that does nothing until collect at the end runs it. A
 * progress dialog is shown when it starts and closed when it completes, and a failure deletes the
 * output and shows a toast.
 */
package app.videopreview

import android.os.SystemClock
import app.util2.FFmpegHelper
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.videopreview.VideoCropActivity
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class VideoCropTask(
    private val activity: VideoCropActivity,
    private val bean: WorkerBean
) {
    suspend fun run() {
        var player = activity.binding.playerView
        val src = File(bean.path)
        // The uptime in the name keeps repeated crops from reusing a file name, e.g.
        // crop_123456.mp4 in the source's folder.
        val out = File(src.parent, "crop_${SystemClock.uptimeMillis()}.mp4")
        val step1 = flow {
            var crop = player.getCropVideoRect()
            // A missing rectangle throws, which the catch step below turns into a toast.
            if (crop == null) {
                throw Exception(activity.getResources().getString(R.string.video_crop_error))
            } else {
                FFmpegHelper.cropImageCommand(out, crop, src)
                emit(out)
            }
        }
        val step2 = step1.onStart {
            ProgressDialogFragment.ProgressDialogManager.showProgress(activity.supportFragmentManager)
        }
        // onCompletion runs whether the upstream finishes or throws, so the dialog closes on both
        // paths.
        val step3 = step2.onCompletion {
            ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
        }
        // catch handles only errors from the steps above it, and deleting out removes any partial
        // output.
        val step4 = step3.catch {
            out.delete()
            activity.showToast(R.string.video_crop_error)
        }
        step4.collect {
            // The new bean points at the cropped file and copies type, level, marker and frame
            // rate from the source bean, passing the source path as well.
            var item = WorkerBean(
                it.path, System.currentTimeMillis(), bean.type, bean.sourceLevel,
                bean.isShowMarker, 0, bean.path, null, null,
                bean.frameRate
            )
            DB.getInstance().workerDao().insert(item)
            // The crop activity finishes after the manager starts, so it is removed from the back
            // stack.
            VideoManagerActivity.start(activity, item, false, "crop", item.id.toString())
            activity.finish()
        }
    }
}
