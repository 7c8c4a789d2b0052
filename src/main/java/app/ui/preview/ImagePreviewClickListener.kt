/*
 * Adds the previewed image to the user's collection, or removes it, when its button is clicked,
 * and throttles repeated clicks. The tvCollection tag picks the direction: "0" adds and anything
 * else removes. Each direction sends the same analytics event to both reporters and shows a toast.
 * It then updates the icon, converts the image bean into an item and hands it to the favorite view
 * model to save or delete.
 */
package app.ui.preview

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.home2.ImageViewModel
import app.security.SecurityUtils
import app.util2.lastClickTime
import app.util2.setLastClickTime
import app.util2.showToast
import analytics.EventReporter
import analytics.UmengEventReporter
import com.pelvivel.app.cylador.ui.video.preview.ImagePreviewActivity

class ImagePreviewClickListener(
    val view: View,
    val intervalMillis: Long,
    val activity: ImagePreviewActivity
) : View.OnClickListener {

    /**
     * The click argument is ignored; throttling is keyed on the stored view. With intervalMillis
     * 500 and a last click at 1000 ms, a click at 1300 is dropped because 300 is not above 500,
     * while a click at 1600 runs. Checkable views skip the throttle.
     */
    override fun onClick(view: View) {
        val currentTimeMillis =
            System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime(this.view) > intervalMillis ||
            this.view is Checkable
        ) {
            // The time is stored before any work runs, so a click that later throws still counts
            // for throttling.
            setLastClickTime(
                this.view,
                currentTimeMillis
            )
            val textView = this.view as TextView
            val activity = this.activity
            // This listener reads the tag but never writes it.
            if (("0" == activity.binding.tvCollection.tag)) {
                activity.imageBean?.let {
                    // When there is no bean, the event is still reported, with a null id.
                    EventReporter.reportCollection("image_make", it.id, "collection")
                } ?: EventReporter.reportCollection("image_make", null, "collection")
                activity.imageBean?.let {
                    UmengEventReporter.reportCollection("image_make", it.id, "collection")
                } ?: UmengEventReporter.reportCollection("image_make", null, "collection")
                activity.showToast("")
                activity.updateCollectionIcon(true)
                val viewModel = activity.favoriteViewModel
                // Unlike the reports above, this step needs imageBean. The !! throws
                // NullPointerException when it is null, after the analytics, toast and icon update
                // have already run.
                val bean = activity.imageBean!!
                val item = SecurityUtils.imageBeanToItem(bean, activity.fromType)
                viewModel.saveImage(item)
            } else {
                activity.imageBean?.let {
                    EventReporter.reportCollection("image_make", it.id, "layer_count")
                } ?: EventReporter.reportCollection("image_make", null, "layer_count")
                activity.imageBean?.let {
                    UmengEventReporter.reportCollection("image_make", it.id, "layer_count")
                } ?: UmengEventReporter.reportCollection("image_make", null, "layer_count")
                activity.showToast("")
                activity.updateCollectionIcon(false)
                val viewModel = activity.favoriteViewModel
                val bean = activity.imageBean!!
                val item = SecurityUtils.imageBeanToItem(bean, activity.fromType)
                viewModel.deleteImage(item)
            }
        }
    }
}
