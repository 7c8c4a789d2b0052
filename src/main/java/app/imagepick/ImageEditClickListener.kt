/*
 * Opens MediaEditActivity for the item shown in the resource preview when the edit control is
 * tapped, then closes the preview. Taps pass the same per-view debounce used by the other preview
 * listeners. When the activity's sourceType is 2, the previewed bean's id is looked up in the
 * activity's dataFactory as a complete segment, and its segment video info is passed as a single
 * VideoExtData with audio enabled. Any other sourceType wraps the bean's url and its own
 * sourceType in a one-element PicCommonBean list instead. In the segment branch a failed lookup
 * shows a toast and returns early, leaving the preview open. Both branches pass the same fixed
 * DorleBexBean arguments, the preview's funcFrom and the resource_preview fromType.
 */
package app.imagepick

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util2.lastClickTime
import app.util2.setLastClickTime
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.PicCommonBean
import com.pelvivel.app.cylador.ui.resourcemanager.ResourcePreviewActivity
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData

internal class ImageEditClickListener(
    private val view: View,
    private val clickIntervalMs: Long,
    private val activity: ResourcePreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = lastClickTime(view)
        // The tap passes when more than clickIntervalMs has elapsed since the time stored on this
        // view, or whenever the view is Checkable.
        if (currentClickTime - lastClickTime > clickIntervalMs || view is Checkable) {
            setLastClickTime(view, currentClickTime)
            val pictureItem = view as ConstraintLayout
            val sourceType = activity.sourceType
            // Only the value 2 takes the segment path; every other sourceType goes to the file
            // path branch below.
            if (sourceType == 2) {
                var completeVideo = activity.imageBean?.id?.let {
                    activity.dataFactory.findCompleteSegment(it)
                }
                // A null imageBean, a null id, or no matching segment all end here, showing a
                // toast without finishing the activity.
                if (completeVideo == null) {
                    showToast(activity, "数据异常！")
                    return
                }
                // runCatching turns any exception from getSegmentVideoInfo into null, so a broken
                // segment takes the same toast-and-return path as a missing one.
                val segmentVideoInfo = runCatching { completeVideo.getSegmentVideoInfo() }.getOrNull()
                if (segmentVideoInfo == null) {
                    showToast(activity, "数据异常！")
                    return
                }

                activity.let {
                    // imageBean!! is non-null here because its id was needed to get past the
                    // lookup above.
                    MediaEditActivity.start(
                        list = null,
                        datas = arrayOf(
                            VideoExtData(
                                videoPath = segmentVideoInfo.videoPath,
                                framePath = segmentVideoInfo.segmentPng,
                                times = segmentVideoInfo.times,
                                audioEnable = true
                            )
                        ),
                        bean = DorleBexBean(
                            "",
                            "",
                            "",
                            0L,
                            2,
                            "",
                            ContextCompat.getColor(activity, R.color.transparent),
                            true,
                            true
                        ),
                        imageBean = activity.imageBean!!,
                        fromType = "fromType:resource_preview",
                        funcFrom = activity.funcFrom,
                        activity = activity
                    )
                }
            } else {
                // picUrl is a one-element list only when the bean, its url and its sourceType are
                // all non-null; every other case yields null.
                val picUrl = if (activity.imageBean != null) {
                    val url = activity.imageBean?.url
                    val beanSourceType = activity.imageBean?.sourceType
                    if (url != null && beanSourceType != null) {
                        arrayListOf<PicCommonBean>(
                            PicCommonBean(
                                path = url,
                                type = beanSourceType
                            )
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
                // With a null picUrl no editor is started, but execution still reaches the finish
                // call below.
                if (picUrl != null) {
                    activity.let {
                        MediaEditActivity.start(
                            list = picUrl,
                            datas = null,
                            bean = DorleBexBean(
                                "",
                                "",
                                "",
                                0L,
                                2,
                                "",
                                ContextCompat.getColor(activity, R.color.transparent),
                                true,
                                true
                            ),
                            imageBean = activity.imageBean,
                            fromType = "fromType:resource_preview",
                            funcFrom = activity.funcFrom,
                            activity = activity
                        )
                    }
                }
            }
            // Reached after either branch, including when picUrl was null, so the preview closes
            // even when nothing was opened.
            activity.finish()
        }
    }
}
