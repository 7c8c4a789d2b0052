/*
 * Handles the result of an image-making task. On success it stores the returned string as a new
 * WorkerBean with the current time and workerType, opens VideoManagerActivity with it, then closes
 * the making screen. On failure it only shows a toast and keeps the screen open.
 */
package app.tellaza

import app.cylador.util.isSuccess
import app.util2.showToast
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.video.make.VideoMakeActivity
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity

class ImageMakeResultCallback(private val workerType: Int, private val activity: VideoMakeActivity) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        if (result.isSuccess("")) {
            val resultStr = result.getOrNull()
            val current = System.currentTimeMillis()
            // A success result is expected to carry a string, and !! throws otherwise.
            val workerBean = WorkerBean(resultStr!!, current, 1, workerType)
            DB.getInstance().workerDao().insert(workerBean)
            VideoManagerActivity.start(activity,
                workerBean,
                false,
                "ai_photo",
                activity.sourceId
            )
            activity.finish()
        } else {
            activity.showToast("图片合成失败！")
        }
    }
}
