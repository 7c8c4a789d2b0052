/*
 * Click handler that throttles taps, shows a progress dialog, then asks the activity's crop view
 * to save the crop and hands the result to a CropSaveCallback.
 */
package app.videopreview

import android.graphics.Bitmap
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment

/** Ignores repeated clicks within [interval] ms, then crops the image and saves it as JPEG. */
class CropClickListener(
    private val clickView: View,
    private val interval: Long,
    private val activity: ImageCropActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // The timestamp is read from and stored on clickView, and Checkable views skip the
        // throttle; with interval 500, a click at 1300 after one at 1000 is dropped.
        if (currentTimeMillis - clickView.lastClickTime > interval || clickView is Checkable) {
            clickView.lastClickTime = currentTimeMillis
            clickView as TextView
            ProgressDialogFragment.ProgressDialogManager.showProgress(activity.supportFragmentManager)
            activity.cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, CropSaveCallback(activity))
        }
    }
}
