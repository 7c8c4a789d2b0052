/*
 * Handles the make button on the image preview and throttles clicks like the other preview
 * listeners. When faceViewModel has no face images, it opens a media chooser whose camera and
 * gallery results go to the activity's onCamera and onPicture. Otherwise it starts making with the
 * selected face image's URL. Both paths first report the click to both analytics reporters, with
 * flag 1 for the chooser path and 0 for the make path; a missing bean is reported with a null id.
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
import com.pelvivel.app.cylador.ui.video.preview.ImagePreviewActivity

class ImagePreviewFaceClickListener(
    val view: View,
    val intervalMillis: Long,
    val activity: ImagePreviewActivity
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
            if (activity.faceViewModel.faceImages
                    .isEmpty()
            ) {
                activity.imageBean?.let {
                    EventReporter.reportMakeClick("image_make", 1, it.id)
                } ?: EventReporter.reportMakeClick("image_make", 1, null)
                activity.imageBean?.let {
                    UmengEventReporter.reportMakeClick("image_make", 1, it.id)
                } ?: UmengEventReporter.reportMakeClick("image_make", 1, null)
                // The bound method references tie the chooser's callbacks to this activity
                // instance.
                ImagePickerFragment.showMediaChooser(
                    activity,
                    activity::onCamera,
                    activity::onPicture
                )
            } else {
                activity.imageBean?.let {
                   EventReporter.reportMakeClick("image_make", 0, it.id)
                } ?: EventReporter.reportMakeClick("image_make", 0, null)
                activity.imageBean?.let {
                    UmengEventReporter.reportMakeClick("image_make", 0, it.id)
                } ?: UmengEventReporter.reportMakeClick("image_make", 0, null)
                // A non-empty list must have a selected image here, or the !! throws
                // NullPointerException after the click has already been reported. The second
                // argument to openMakeOrDetect is fixed at 0.
                val image = activity.faceViewModel.getSelectedImage()!!
                activity.openMakeOrDetect(
                    image.imageUrl,
                    0
                )
            }
        }
    }
}
