/*
 * Handles the result of a video-making task. On success, an IO coroutine in the activity's
 * lifecycleScope wraps the result string in a WorkerBean and opens VideoManagerActivity with it.
 * It then finishes the activity, without writing the bean to the database. On failure it toasts
 * and finishes at once.
 */
package app.tellaza

import androidx.lifecycle.lifecycleScope
import app.cylador.util.isSuccess
import app.util2.showToast
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.ui.video.make.VideoMakeActivity
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoMakeResultCallback(private val activity: VideoMakeActivity, private val workerType: Int) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        if (result.isSuccess("")) {
            // Tied to the activity's lifecycle, so this work is cancelled if the activity is
            // destroyed first.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val resultStr = result.getOrDefault("")
                val current = System.currentTimeMillis()
                val workerBean = WorkerBean(resultStr, current, 7, workerType)
                VideoManagerActivity.start(activity,
                    workerBean,
                    false,
                    "ai_photo",
                    activity.sourceId
                )
                activity.finish()
            }
        } else {
            activity.showToast("视频合成失败！")
            // Unlike the image callback, a failure here also closes the screen.
            activity.finish()
        }
    }
}
