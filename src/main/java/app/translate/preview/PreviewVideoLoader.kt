package app.translate.preview

import androidx.core.os.bundleOf
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity
import app.dialog.VideoPagerFragment
import kotlinx.coroutines.flow.catch
import app.util2.showToast

class PreviewVideoLoader(private val activity: TranPreviewActivity) {

    /**
     * Errors from the detail flow show a toast instead of propagating. Each emitted detail creates
     * and adds another fragment.
     */
    suspend fun load() {
        activity.pViewModel.fetchVideoDetail(
            activity.imageBean.id!!.toLong(),
            activity.imageBean.functionType
        ).catch {
            activity.showToast("视频播放失败！")
        }.collect { detail ->
            activity.videoDetail = detail
            val videoList = arrayListOf(detail)
            // The pager receives a one-element list under the "data" key.
            activity.videoFragment = VideoPagerFragment().apply {
                arguments = bundleOf("data" to videoList)
                onPageSelected = object : PagePositionListener {
                    override fun logout(pagePosition: Int) {
                        // Counter is 1-based: position 0 shows "1/N", where N is the size of
                        // DEFAULT_TYPE.
                        activity.baseVBind.tvCounter.text =
                            "${pagePosition + 1}/${TranPreviewActivity.DEFAULT_TYPE.size}"
                    }
                }
                onVideoReady = object : LoadMoreHandler {
                    override fun isReady() {
                    }
                }
            }
            // commitAllowingStateLoss lets the add go through even after the activity's state is
            // saved.
            activity.supportFragmentManager
                .beginTransaction()
                .add(activity.binding.videoContainer.id, activity.videoFragment)
                .commitAllowingStateLoss()
        }
    }
}
