/*
 * Handles the make button on the video preview and throttles clicks like the other preview
 * listeners. When previewViewModel has no face images, it opens the media chooser and then reports
 * flag 1. Otherwise it reports flag 0 and moves on with the selected image's URL.
 */
package app.ui.preview

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import analytics.EventReporter
import analytics.UmengEventReporter
import app.ui.base.ImagePickerFragment
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity

class VideoPreviewFaceClickListener(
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
            val textView = this.view as TextView
            val activity = this.activity
            if (activity.previewViewModel.faceImages
                    .isEmpty()
            ) {
                ImagePickerFragment.showMediaChooser(
                    activity,
                    activity::onCamera,
                    activity::onPicture
                )
                // On this path the reports come after the chooser call. They read the bean id
                // directly, because imageBean is accessed here without a null check.
                EventReporter.reportMakeClick("video_make", 1, activity.imageBean.id)
                UmengEventReporter.reportMakeClick("video_make", 1, activity.imageBean.id)
            } else {
                EventReporter.reportMakeClick("video_make", 0, activity.imageBean.id)
                UmengEventReporter.reportMakeClick("video_make", 0, activity.imageBean.id)
                // A non-empty list must have a selected image, or the !! throws
                // NullPointerException before navigation.
                val image = activity.previewViewModel.getSelectedImage()!!
                activity.navigateToNextStep(
                    image.imageUrl,
                    0
                )
            }
        }
    }
}
