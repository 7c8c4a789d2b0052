/*
 * Loads the detail of the activity's current image entry and, on success, shows it in a newly
 * added video pager. The loader writes its results into the activity's videoDetail and
 * videoFragment fields and the repository's list and currentVideo, so these stay unset until the
 * flow emits.
 */
package app.translate.preview

import androidx.core.os.bundleOf
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity
import app.dialog.VideoPagerFragment
import kotlinx.coroutines.flow.catch
import app.util2.showToast

class PreviewVideoLoader(private val activity: TranPreviewActivity) {

    suspend fun load() {
        activity.videoRepository.fetchVideoDetail(
            activity.imageBean.id!!.toLong(),
            activity.imageBean.functionType
        ).catch {
            // A failed detail request only shows a toast, and no fragment is added.
            activity.showToast("视频播放失败！")
        }.collect { detail ->
            activity.videoDetail = detail
            // The pager's first video is the current one; the repository's list stays index-aligned with the pager's.
            activity.videoRepository.videoList.add(detail)
            activity.videoRepository.currentVideo = detail
            val videoList = arrayListOf(detail)
            activity.videoFragment = VideoPagerFragment().apply {
                arguments = bundleOf("data" to videoList)
                onPageSelected = PagePositionListener(this@PreviewVideoLoader.activity)
                onVideoReady = LoadMoreHandler(this@PreviewVideoLoader.activity)
            }
            // commitAllowingStateLoss lets the add proceed even after the activity's state has
            // been saved.
            activity.supportFragmentManager
                .beginTransaction()
                .add(activity.binding.container.id, activity.videoFragment)
                .commitAllowingStateLoss()
        }
    }
}
