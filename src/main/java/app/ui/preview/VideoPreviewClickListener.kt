/*
 * Adds the previewed video to the user's collection, or removes it, and throttles clicks by
 * intervalMillis like the other preview listeners. The ivCollection tag picks the direction: "0"
 * saves and anything else deletes. The stored item comes from the image bean when its id equals
 * the video detail's id. Otherwise it comes from the loaded video detail, and when there is no
 * detail nothing is stored. Analytics go to both reporters after the storage step.
 */
package app.ui.preview

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventReporter
import analytics.UmengEventReporter
import app.security.SecurityUtils
import app.util2.lastClickTime
import app.util2.setLastClickTime
import app.util2.showToast
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity

class VideoPreviewClickListener(
    val view: View,
    val intervalMillis: Long,
    val activity: VideoPreviewActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis =
            System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime(this.view) > intervalMillis ||
            this.view is Checkable
        ) {
            setLastClickTime(
                this.view,
                currentTimeMillis
            )
            val constraintLayout = this.view as ConstraintLayout
            val activity = this.activity
            if (("0" == activity.binding.ivCollection.tag)) {
                activity.showToast("")
                activity.updateCollectionIcon(
                    true,
                    true
                )
                // A null bean id goes straight to the detail branch. When videoDetail is null,
                // ?.let yields null and equals(null) is false, so the else branch runs and its
                // null check stores nothing.
                val id = activity.imageBean.id

                // the bean's string id is compared with the detail's numeric id
                if (id != null && id.equals(activity.previewViewModel.videoDetail
                        ?.let { it.id })
                ) {
                    val viewModel = activity.collectionViewModel
                    val item = SecurityUtils.imageBeanToItem(
                        activity.imageBean,
                        activity.fromType
                    )
                    viewModel.saveImage(item)
                } else {
                    // When the detail is not loaded, the toast and icon change above have still
                    // happened, but no item is saved.
                    val detail = activity.previewViewModel.videoDetail
                    if (detail != null) {
                        val videoItem =
                            SecurityUtils.videoDetailToItem(detail, activity.fromType)
                        activity.collectionViewModel.saveImage(videoItem)
                    }
                }
                // These reports run after either inner branch, including the case where nothing
                // was saved.
                EventReporter.reportCollection("video_make", activity.imageBean.id, "collection")
                UmengEventReporter.reportCollection("video_make", activity.imageBean.id, "collection")
            } else {
                activity.showToast("")
                activity.updateCollectionIcon(
                    false,
                    true
                )

                // Uses the same source selection as the save branch, so the item is deleted from
                // the same source it would have been saved from.
                val id = activity.imageBean.id
                // the bean's string id is compared with the detail's numeric id
                if (id != null && id.equals(activity.previewViewModel.videoDetail
                        ?.let { it.id })
                ) {
                    val viewModel = activity.collectionViewModel
                    val item = SecurityUtils.imageBeanToItem(
                        activity.imageBean,
                        activity.fromType
                    )
                    viewModel.deleteImage(item)
                } else {
                    val detail = activity.previewViewModel.videoDetail
                    if (detail != null) {
                        val videoItem =
                            SecurityUtils.videoDetailToItem(detail, activity.fromType)
                        activity.collectionViewModel.deleteImage(videoItem)
                    }
                }
                EventReporter.reportCollection("video_make", activity.imageBean.id, "layer_count")
                UmengEventReporter.reportCollection("video_make", activity.imageBean.id, "layer_count")
            }
        }
    }
}
