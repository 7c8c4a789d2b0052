package crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.crop.ImageCropV1Activity
import com.yalantis.ucrop.callback.BitmapCropCallback

/**
 * Complete button of ImageCropV1Activity: writes the crop to the output path set in loadImage and
 * returns it to the caller as "param:image_path" (read by SelectPicActivity's result handler).
 */
class ConfirmClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: ImageCropV1Activity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Clicks within interval ms of the last accepted one are dropped; Checkable views always
        // pass.
        if (now - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = now
            activity.loadingDialog.show(activity.supportFragmentManager, "crop_loading")
            activity.mCropImageView.cropAndSaveImage(
                Bitmap.CompressFormat.PNG,
                100,
                object : BitmapCropCallback {
                    override fun onBitmapCropped(
                        resultUri: Uri,
                        offsetX: Int,
                        offsetY: Int,
                        imageWidth: Int,
                        imageHeight: Int
                    ) {
                        activity.loadingDialog.dismiss()
                        activity.setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("param:image_path", resultUri.path)
                        )
                        activity.finish()
                    }

                    override fun onCropFailure(t: Throwable) {
                        activity.loadingDialog.dismiss()
                        activity.showToast(activity.getString(R.string.save_fail))
                    }
                })
        }
    }
}
