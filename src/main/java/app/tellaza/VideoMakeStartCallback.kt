/*
 * Receives the task id once video making has started. A null or empty id shows a failure toast and
 * closes the screen. Otherwise an IO coroutine inserts a WorkerBean keyed by the id, reads it back
 * and opens VideoManagerActivity with it, then finishes.
 */
package app.tellaza

import androidx.lifecycle.lifecycleScope
import app.util2.showToast
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.video.make.VideoMakeActivity
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoMakeStartCallback(private val activity: VideoMakeActivity, private val workerType: Int) : (String?) -> Unit {
    override fun invoke(taskId: String?) {
        if (taskId == null || taskId.isEmpty()) {
            activity.showToast("视频合成失败！")
            activity.finish()
            return
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val current = System.currentTimeMillis()
            val workerBean = WorkerBean(taskId, current, 4, workerType)
            DB.getInstance().workerDao().insert(workerBean)
            // The insert above must come first, because findByPath looks up the record by that
            // same taskId.
            VideoManagerActivity.start(activity,
                DB.getInstance().workerDao().findByPath(taskId),
                false,
                "ai_photo",
                activity.sourceId
            )
            activity.finish()
        }
    }
}
