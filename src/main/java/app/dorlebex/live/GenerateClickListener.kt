/*
 * Handles the generate button, which is debounced the same way as the collect button. It reports
 * the click, then either opens the media chooser when nothing is selected or turns the selection
 * into inputs for the make screen. Selected images are split by sourceType and looked up by crop
 * URL in the resource and things tables. Images that have an id are resolved to segment video data
 * through the view model's video store. If nothing resolves, the raw image URLs go to
 * openMakeActivity; otherwise jumpThingsToMakeActivity runs in the activity's lifecycle scope.
 */
package app.dorlebex.live

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import analytics.EventReporter
import analytics.UmengEventReporter
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.ThingsBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.ui.base.ImagePickerFragment
import app.util2.lastClickTime
import app.util2.showToast

// 定义一个点击监听器类，用于处理生成按钮的点击事件
class GenerateClickListener(
    val view: View, // 点击事件的视图
    val intervalMillis: Long, // 点击间隔时间（毫秒）
    val activity: SegPreviewActivity // SegPreviewActivity 的引用
) : View.OnClickListener {

    // 点击事件处理方法
    override fun onClick(v: View) {
        val now = System.currentTimeMillis() // 获取当前时间戳
        // 检查是否满足点击间隔时间或视图是可选状态
        if (now - view.lastClickTime > intervalMillis || view is Checkable) {
            view.lastClickTime = now // 更新上次点击时间
            view as TextView // 将 view强制转换为 TextView

            // 获取选中的图像列表
            val selectFaceImages = activity.imageList
            // 选取图像
            if (selectFaceImages.isEmpty()) {
                // The second argument is 1 when the selection is empty and 0 in the branch below.
                EventReporter.reportMakeClick("seg", 1, activity.data.id)
                UmengEventReporter.reportMakeClick("seg", 1, activity.data.id)
                ImagePickerFragment.showMediaChooser(activity, isAllowClear = true) // 显示媒体选择器
            } else {
                EventReporter.reportMakeClick("seg", 0, activity.data.id)
                UmengEventReporter.reportMakeClick("seg", 0, activity.data.id)
                // 检查选中的图像是否为空
                if (selectFaceImages.isEmpty()) {
                    ImagePickerFragment.showMediaChooser(activity, isAllowClear = true) // 显示媒体选择器
                } else {
                    // 如果 dorleBex 为空，显示错误消息
                    if (activity.viewModel.dorleBex == null) {
                        showToast(activity, activity.getString(R.string.seg_preview_data_error)) // 显示错误消息
                    } else {
                        val noIdArray = selectFaceImages.filter { it.id.isNullOrEmpty() }
                        val hasIdArray = selectFaceImages.filter { !it.id.isNullOrEmpty() }

                        // Only sourceType 0 (user uploads) and 1 (AI swap-face results) are looked
                        // up, so images with any other sourceType add nothing to thingPairs.
                        val userUploadArray = selectFaceImages.filter { it.sourceType == 0 }.map { it.cropUrl }.toTypedArray()
                        val aiSwapFaceArray = selectFaceImages.filter { it.sourceType == 1 }.map { it.cropUrl }.toTypedArray()

                        val userResources = DB.instance.resourceDao().findByCropTransparentIn(*userUploadArray)
                        val workerThings = DB.instance.thingsDao().findByCropTransparentIn(*aiSwapFaceArray)
                        // Each pair is tagged 0 for a user resource or 1 for a worker thing.
                        val thingPairs = userResources.map { resource ->
                            ThingsBean(
                                resource.sourcePath.orEmpty(),
                                resource.faceFusion.orEmpty(),
                                resource.faceMatting.orEmpty(),
                                resource.compressOriginalMatt.orEmpty(),
                                resource.cropTransparent,
                                resource.id
                            ) to 0
                        } + workerThings.map { (it to 1) }
                        // Any segment missing from the store, or whose getSegmentVideoInfo throws,
                        // is dropped without notice. The array can therefore be shorter than
                        // hasIdArray: three ids with one unknown and one throwing give a single
                        // entry.
                        val segData = Ref.ObjectRef<Array<VideoExtData>>().apply {
                            element = if (hasIdArray.isEmpty()) {
                                emptyArray()
                            } else {
                                hasIdArray.map {
                                    activity.viewModel.videoStore.findSegment(it.id)
                                }.filterNotNull().map {
                                    runCatching { it.getSegmentVideoInfo() }.getOrNull()?.let {
                                        // Every entry is built with false as its last argument.
                                        VideoExtData(it.videoPath, it.segmentPng, it.times, false)
                                    }
                                }.filterNotNull().toTypedArray()
                            }
                        }

                        // One example of this case is two selected images of sourceType 0 whose
                        // crop URLs are not in the resource table and whose ids are empty. Their
                        // imageUrl values are then passed straight through with 0.
                        if (thingPairs.isEmpty() && segData.element.isEmpty()) {
                            activity.openMakeActivity(ArrayList(selectFaceImages.map { it.imageUrl }), 0)
                        } else {
                            // The jump runs in a coroutine bound to the activity's lifecycle, so
                            // it is cancelled if the activity is destroyed first.
                            activity.lifecycleScope.launch {
                                activity.jumpThingsToMakeActivity(
                                    updateNeed = false,
                                    things = ArrayList(thingPairs), // 选中的图片数组
                                    segData = segData.element // 分割数据
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
