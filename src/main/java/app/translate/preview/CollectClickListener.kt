/*
 * Toggles whether the previewed item is collected. After throttling, it reads the collection
 * icon's tag to pick a direction, reports to both analytics reporters, shows a toast and flips the
 * icon, then saves or deletes the stored item. A plain image is converted with
 * SecurityUtils.imageBeanToItem and stored directly. When a video is shown, its detail is fetched
 * again and the fetched result, tagged with the image's tag, is stored instead.
 */
package app.translate.preview

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import analytics.EventReporter
import analytics.UmengEventReporter
import app.security.SecurityUtils
import app.util2.lastClickTime
import app.util2.showToast
import com.pelvivel.app.cylador.data.bean.TagBean
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity
import kotlinx.coroutines.launch

class CollectClickListener(
    val view: View,
    val throttleInterval: Long,
    val activity: TranPreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = view.lastClickTime
        // Clicks closer together than throttleInterval are dropped unless the view is Checkable.
        if (currentTime - lastClickTime > throttleInterval || view is Checkable) {
            view.lastClickTime = currentTime
            val binding =
                (view as ConstraintLayout)
            // The collection view's tag is "0" while the item is not collected
            if ("0" == activity.binding.ivCollection.tag) {

                activity.showToast("收藏成功")
                EventReporter.reportCollection("seg", activity.imageBean.id, "collection")
                UmengEventReporter.reportCollection("seg", activity.imageBean.id, "collection")
                // The icon changes before the save or fetch finishes, so a failed fetch below
                // still leaves it showing the collected state.
                activity.updateCollectionIcon(true, true)
                if (activity.videoDetail == null) {
                    activity.imageViewModel.saveImage(SecurityUtils.imageBeanToItem(activity.imageBean, activity.fromType))
                } else {
                    // The fetch runs in the activity's lifecycle scope, so it is cancelled if the
                    // activity is destroyed first. Each emitted result is handled on its own.
                    activity.lifecycleScope.launch {
                        activity.videoRepository.requestVideoDetail(activity.videoDetail!!.id, activity.imageBean.functionType)
                            .collect { result ->
                                if (result.isFailure) {
                                    activity.showToast("资源获取失败！")
                                } else {
                                    // This is reached only when the result is not a failure, so
                                    // getOrNull returns the value. The image's tag must be
                                    // non-null here, because its id and name are copied into a new
                                    // TagBean.
                                    activity.imageViewModel.saveImage(
                                        SecurityUtils.imageBeanWithTagToItem(
                                            result.getOrNull()!!,
                                            activity.fromType,
                                            TagBean(activity.imageBean.tag!!.id, activity.imageBean.tag!!.name)
                                        )
                                    )
                                }
                            }
                    }

                }
            } else {


                // The un-collect path mirrors the collect path, with the "layer_count" event name
                // and deleteImage in place of saveImage.
                EventReporter.reportCollection("seg", activity.imageBean.id, "layer_count")
                UmengEventReporter.reportCollection("seg", activity.imageBean.id, "layer_count")
                activity.showToast("已取消收藏")
                activity.updateCollectionIcon(false, true)
                if (activity.videoDetail == null) {

                    activity.imageViewModel.deleteImage(SecurityUtils.imageBeanToItem(activity.imageBean, activity.fromType))

                } else {

                    activity.lifecycleScope.launch {
                        activity.videoRepository.requestVideoDetail(activity.videoDetail!!.id, activity.imageBean.functionType)
                            .collect { result ->
                                if (result.isFailure) {
                                    activity.showToast("资源获取失败！")
                                } else {
                                    activity.imageViewModel.deleteImage(
                                        SecurityUtils.imageBeanWithTagToItem(
                                            result.getOrNull()!!,
                                            activity.fromType,
                                            TagBean(activity.imageBean.tag!!.id, activity.imageBean.tag!!.name)
                                        )
                                    )
                                }
                            }
                    }
                }
            }
        }
    }
}
