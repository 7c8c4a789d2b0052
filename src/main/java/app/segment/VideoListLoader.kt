/*
 * Cuts every listed video at a point 100 ms after its range start and opens SegMakeActivity with
 * the paths of the resulting files. The progress dialog is hidden on failure and on each emitted
 * result. Because load suspends while collecting the flow, it has to be called from a coroutine.
 */
package app.segment

import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import kotlinx.coroutines.flow.catch

class VideoListLoader(private val activity: VideoEditActivity) {
    suspend fun load() {
        val videoList = activity.viewModel.videos
        // each clip starts 100 ms after its selected range start
        val request = videoList.map {
            // A video with no stored range counts from 0, so it is cut at 100 ms.
            val first = it.times?.first ?: 0L
            it.videoPath to (first + 100)
        }
        activity.viewModel.cutVideos(activity, request).catch {
            // Once catch handles the error the flow completes without emitting, so SegMakeActivity
            // is not opened.
            it.printStackTrace()
            activity.hideProgressDialog()
        }.collect {
            activity.hideProgressDialog()
            SegMakeActivity.startForResult(
                arrayListOf(*it.map { file -> file.path }.toTypedArray()), activity.dorleBexBean
                    ?: DorleBexBean(), activity.imageBean ?: ImageBean(), 100005, arrayListOf(*it.map { file -> file.path }.toTypedArray()), 2, false, activity, true, activity.funcFrom
            )
        }

    }
}
